/*
 * Checks that this package's R class gives the same ids as the SDK's generated R class, and that
 * the resources behind them resolve at runtime. It looks up a string by name and inflates a layout
 * to find its child views. The test compares one resource from each R inner type, from styleables
 * and styles through to anims.
 */
package com.bytedance.sdk.account.open.aweme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AwemeResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tiktokStringResolvesByNameThroughTheResourceApk() {
        Resources res = context.getResources();
        // getIdentifier returns 0 when no resource of that name and type exists, so this first
        // check tells "missing" apart from "wrong id".
        int id = res.getIdentifier("tiktok_open_ssl_warning", "string", context.getPackageName());
        assertNotEquals(0, id);
        // The id found by name must equal the compiled constant, so lookups by name and by field
        // agree.
        assertEquals(R.string.tiktok_open_ssl_warning, id);
        assertEquals("安全警告", res.getString(id));
    }

    @Test
    public void mergedClassAliasesTheGeneratedIds() {
        // A mismatch in any of these inner types would mean that type's ids here are not the SDK's
        // ids.
        assertEquals(com.ss.union.game.sdk.R.styleable.ActionBar, R.styleable.ActionBar);
        assertEquals(com.ss.union.game.sdk.R.style.Base_Theme_AppCompat, R.style.Base_Theme_AppCompat);
        assertEquals(com.ss.union.game.sdk.R.layout.tiktok_layout_open_web_authorize, R.layout.tiktok_layout_open_web_authorize);
        assertEquals(com.ss.union.game.sdk.R.integer.abc_config_activityDefaultDur, R.integer.abc_config_activityDefaultDur);
        assertEquals(com.ss.union.game.sdk.R.id.tiktok_cancel, R.id.tiktok_cancel);
        assertEquals(com.ss.union.game.sdk.R.drawable.tiktok_icon_web_authorize_titlebar_back, R.drawable.tiktok_icon_web_authorize_titlebar_back);
        assertEquals(com.ss.union.game.sdk.R.dimen.abc_action_bar_default_height_material, R.dimen.abc_action_bar_default_height_material);
        assertEquals(com.ss.union.game.sdk.R.attr.colorPrimary, R.attr.colorPrimary);
        assertEquals(com.ss.union.game.sdk.R.color.tiktok_network_error_title_color, R.color.tiktok_network_error_title_color);
        assertEquals(com.ss.union.game.sdk.R.bool.abc_action_bar_embed_tabs, R.bool.abc_action_bar_embed_tabs);
        assertEquals(com.ss.union.game.sdk.R.anim.abc_fade_in, R.anim.abc_fade_in);
    }

    @Test
    public void tiktokLayoutInflatesWithItsViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.tiktok_layout_open_network_error_dialog, null);
        // Inflating with a null parent still builds the whole view tree, so the confirm view must
        // be found inside it.
        assertNotEquals(null, root.findViewById(R.id.tiktok_open_auth_tv_confirm));
    }
}
