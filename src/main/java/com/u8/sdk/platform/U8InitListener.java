package com.u8.sdk.platform;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.verify.UToken;

import java.util.List;

/**
 * The game's receiver of U8 results (U8SDK.onResult dispatches the result codes to it).
 */
public interface U8InitListener {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, UToken token);

    void onLogout();

    void onPayResult(int code, String msg);

    void onSwitchAccount(UToken token);

    void onProductQueryResult(List<ProductQueryResult> result);

    void onShareResult(int code, String msg);
}
