/*
 * Opens three SDK screens through OperationDispatch.Operations and checks their content and
 * buttons with LGScreenRig helpers. The screens are the customer system page with its bundled
 * HTML, the nickname editor, and the common dialog built from a CommonDialogInfo. Each test finds
 * views by resource id name on the top page of the dialog, taps them, and then checks whether
 * dialog(activity) is gone. Callbacks given to the screens record into local lists, so the
 * assertions prove both which callbacks ran and how often.
 */
package com.ss.union.sdk.base.dispatch;

import static com.ss.union.game.sdk.LGScreenRig.dialog;
import static com.ss.union.game.sdk.LGScreenRig.lastToast;
import static com.ss.union.game.sdk.LGScreenRig.page;
import static com.ss.union.game.sdk.LGScreenRig.string;
import static com.ss.union.game.sdk.LGScreenRig.tap;
import static com.ss.union.game.sdk.LGScreenRig.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.union.game.sdk.LGScreenRig;
import com.ss.union.login.sdk.module.user.ui.UpdateNickNameFragment;
import com.ss.union.sdk.common.dialog.callback.CommonDialogCallback;
import com.ss.union.sdk.common.dialog.model.CommonDialogInfo;
import com.ss.union.sdk.customer_system.CustomerSystemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OperationsScreensTest {

    /**
     * Reads the text of the TextView with that id name on the given page.
     */
    private static String text(Fragment page, String idName) {
        return LGScreenRig.<TextView>view(page, idName).getText().toString();
    }

    @Test
    public void customerSystemPageShowsTheBundledPage() throws Exception {
        LGScreenRig.ready();
        FragmentActivity activity = LGScreenRig.activity();
        OperationDispatch.Operations.openCustomerSystem(activity);
        Fragment page = page(activity);
        assertTrue(page instanceof CustomerSystemFragment);
        assertEquals("客服", text(page, "lg_user_feedback_title"));
        WebView web = view(page, "lg_customer_system_webview");
        // The web view loads a page from the app's assets. shadowOf(web) exposes the last URL
        // passed to it.
        assertEquals("file:///android_asset/lg_customer_system.html", shadowOf(web).getLastLoadedUrl());
        // The close button closes the whole dialog, not just the page.
        tap(view(page, "lg_user_feedback_close"));
        assertNull(dialog(activity));
    }

    @Test
    public void nickNameDialogRefusesAnEmptyNameAndHandsOnANewOne() throws Exception {
        LGScreenRig.ready();
        FragmentActivity activity = LGScreenRig.activity();
        List<String> names = new ArrayList<>();
        // The current name fills the input. A confirmed new name is passed to names::add.
        OperationDispatch.Operations.showUpdateNickNameView(activity, "老玩家", names::add);
        Fragment page = page(activity);
        assertTrue(page instanceof UpdateNickNameFragment);
        EditText input = view(page, "lg_nick_name_et");
        assertEquals("老玩家", input.getText().toString());

        // Whitespace alone counts as empty: confirming shows the empty-name toast and does not
        // call back.
        input.setText("  ");
        tap(view(page, "lg_nick_name_confirm"));
        assertEquals(string("lg_nick_name_empty"), lastToast());
        assertTrue(names.isEmpty());

        // Surrounding spaces are trimmed before the name is handed on, and confirming closes the
        // dialog.
        input.setText(" 新玩家 ");
        tap(view(page, "lg_nick_name_confirm"));
        assertEquals("[新玩家]", names.toString());
        assertNull(dialog(activity));

        // Opens a fresh dialog. Cancel closes it without calling back, so the list still holds one
        // name.
        OperationDispatch.Operations.showUpdateNickNameView(activity, "老玩家", names::add);
        tap(view(page(activity), "lg_nick_name_cancel"));
        assertNull(dialog(activity));
        assertEquals(1, names.size());
    }

    @Test
    public void commonDialogShowsItsTextsAndButtons() throws Exception {
        LGScreenRig.ready();
        FragmentActivity activity = LGScreenRig.activity();
        List<String> clicks = new ArrayList<>();
        CommonDialogInfo info = new CommonDialogInfo();
        info.title = "提示";
        info.description = "是否绑定账号";
        info.enhanceButtonText = "去绑定";
        info.weaknessButtonText = "以后再说";
        info.weaknessButtonState = 1;
        info.callback = new CommonDialogCallback() {
            @Override
            public void onEnhanceClick() {
                clicks.add("enhance");
            }

            @Override
            public void onWeaknessClick() {
                clicks.add("weakness");
            }
        };
        // showSdkCommonDialog returns the dialog it shows, which is the same instance the rig
        // finds on the activity.
        assertTrue(OperationDispatch.Operations.showSdkCommonDialog(activity, info) == dialog(activity));
        Fragment page = page(activity);
        assertEquals("提示", text(page, "lg_common_dialog_title"));
        assertEquals("是否绑定账号", text(page, "lg_common_dialog_description"));
        assertEquals("去绑定", text(page, "lg_common_dialog_enhance"));
        assertEquals("以后再说", text(page, "lg_common_dialog_weakness"));

        tap(view(page, "lg_common_dialog_weakness")); // does not close: weaknessCloseState 0
        assertTrue(dialog(activity) != null);
        // The enhance button calls back and closes the dialog, giving the recorded order of second
        // button, then enhance.
        tap(view(page, "lg_common_dialog_enhance"));
        assertNull(dialog(activity));
        assertEquals("[weakness, enhance]", clicks.toString());

        // Reuses the same info object with the button state off, so the new dialog hides that
        // button.
        info.weaknessButtonState = 0;
        OperationDispatch.Operations.showSdkCommonDialog(activity, info);
        assertEquals(View.GONE, view(page(activity), "lg_common_dialog_weakness").getVisibility());
    }
}
