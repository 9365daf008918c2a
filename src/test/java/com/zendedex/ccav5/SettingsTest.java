/*
 * Covers the settings screen: switch states kept across a restart of the screen, the version and
 * about info pages, the share sheet, and logout from the exit button. Each test builds a fresh
 * screen with setup(). What the screen starts is checked through the intents Robolectric records.
 */
package com.zendedex.ccav5;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.sevenheaven.iosswitch.ShSwitchView;
import com.zendedex.ccav5.activity.GQSettingActivity;
import com.zendedex.ccav5.activity.GQSettingInfoActivity;
import com.zendedex.ccav5.app.LoginUtility;
import com.zendedex.ccav5.utils.CAShareUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    private GQSettingActivity openSettings() {
        return Robolectric.buildActivity(GQSettingActivity.class).setup().get();
    }

    /**
     * Reads the text of the view with this id, cast to TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void switchesSurviveRestartOfScreen() {
        // The notice switch is toggled and the screen is destroyed before reopening, which proves
        // the state is saved rather than kept in the view; the untouched wifi switch stays off.
        ActivityController<GQSettingActivity> first = Robolectric.buildActivity(GQSettingActivity.class).setup();
        ((ShSwitchView) first.get().findViewById(R.id.sv_notice)).performClick();
        first.pause().stop().destroy();
        GQSettingActivity again = openSettings();
        assertTrue(((ShSwitchView) again.findViewById(R.id.sv_notice)).isOn());
        assertFalse(((ShSwitchView) again.findViewById(R.id.sv_wifi)).isOn());
    }

    @Test
    public void versionAndAboutPagesShowTheirText() {
        GQSettingActivity settings = openSettings();
        // The version row shows the app's version name, 1.0.0 in the test build.
        assertEquals("1.0.0", text(settings, R.id.tv_version_name));
        // Each row holds the id of the view to click, then the expected title and body string ids
        // of the info page it opens.
        int[][] rows = {{R.id.id_version_ly, R.string.setting_version_title, R.string.setting_version},
                {R.id.id_about_ly, R.string.setting_about_title, R.string.setting_about}};
        for (int[] row : rows) {
            settings.findViewById(row[0]).performClick();
            Intent started = shadowOf(settings).getNextStartedActivity();
            GQSettingInfoActivity info = Robolectric.buildActivity(GQSettingInfoActivity.class, started).setup().get();
            assertEquals(settings.getString(row[1]), text(info, R.id.tv_title));
            assertEquals(settings.getString(row[2]), text(info, R.id.id_tv_info));
        }
    }

    @Test
    public void shareSheetSharesAndCloses() {
        GQSettingActivity settings = openSettings();
        settings.findViewById(R.id.id_share_ly).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Choosing WeChat must close the sheet and show no toast.
        sheet.findViewById(R.id.btn_wechat).performClick();
        waitFor(() -> !sheet.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareCarriesItsTitleAndLink() {
        GQSettingActivity settings = openSettings();
        // Calls the share helper directly with a title, a text, an empty third argument and a
        // link, then picks QQ in the sheet it shows.
        new CAShareUtils(settings).showShare("赛事直播", "来看今晚的比赛", "", "http://app.example/download");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_qq).performClick();
        Intent sent = shadowOf(settings).getNextStartedActivity();
        assertEquals("赛事直播", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The sent intent carries the title as subject and the link inside its text.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://app.example/download"));
    }

    @Test
    public void exitLogsOut() throws Exception {
        login();
        GQSettingActivity settings = openSettings();
        // Exit logs out, answers RESULT_OK and finishes, just as logout does on the profile
        // screen.
        settings.findViewById(R.id.btn_exit).performClick();
        assertFalse(LoginUtility.isLogin());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }
}
