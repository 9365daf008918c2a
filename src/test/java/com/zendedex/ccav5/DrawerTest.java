/*
 * Tests the main screen's navigation drawer. The avatar toggles the drawer, its rows open
 * different screens depending on whether a user is logged in, and the nickname line follows login
 * and logout. Launched screens are checked through StartTest.started. The drawer's slide is
 * advanced by hand, since nothing is drawn in these tests.
 */
package com.zendedex.ccav5;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.zendedex.ccav5.activity.GQFeedBackActivity;
import com.zendedex.ccav5.activity.GQMeActivity;
import com.zendedex.ccav5.activity.GQSettingActivity;
import com.zendedex.ccav5.activity.GQUserCollectionActivity;
import com.zendedex.ccav5.activity.GQUserHistoryActivity;
import com.zendedex.ccav5.activity.GQUserLoginActivity;
import com.zendedex.ccav5.app.LoginUtility;
import com.zendedex.ccav5.bean.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.zendedex.ccav5.StartTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DrawerTest extends AppTest {

    private static void assertOpens(MainActivity main, int row, Class<?> screen) {
        // The row is found by id on the main activity, because the drawer content is part of its
        // view tree.
        main.findViewById(row).performClick();
        // A non-null result means a start of that screen was recorded.
        assertTrue(started(screen) != null);
    }

    /** No frames are drawn here: computeScroll moves the slide on, as a draw would. */
    private static boolean drawerSettled(DrawerLayout drawer, boolean open) {
        // Each call moves the slide on the way one frame would, so waitFor keeps calling this
        // until the open state matches.
        drawer.computeScroll();
        return drawer.isDrawerOpen(GravityCompat.START) == open;
    }

    @Test
    public void avatarOpensDrawerWhoseRowsOpenScreensOrLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.iv_icon).performClick();
        waitFor(() -> drawerSettled(drawer, true));

        // logged out: the rows that need a user open login
        assertOpens(main, R.id.ll_user, GQUserLoginActivity.class);
        assertOpens(main, R.id.item_collection, GQUserLoginActivity.class);
        assertOpens(main, R.id.item_history, GQUserLoginActivity.class);
        assertOpens(main, R.id.item_feedback, GQUserLoginActivity.class);
        // Settings is the only row checked before login that does not lead to the login screen.
        assertOpens(main, R.id.item_setting, GQSettingActivity.class);

        // The drawer stays open: after login, the same rows now lead to the real screens.
        login();
        assertOpens(main, R.id.ll_user, GQMeActivity.class);
        assertOpens(main, R.id.item_collection, GQUserCollectionActivity.class);
        assertOpens(main, R.id.item_history, GQUserHistoryActivity.class);
        assertOpens(main, R.id.item_feedback, GQFeedBackActivity.class);

        // The avatar click toggles the drawer, which closes it here.
        main.findViewById(R.id.iv_icon).performClick();
        waitFor(() -> drawerSettled(drawer, false));
    }

    @Test
    public void drawerFollowsLoginAndLogout() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView nick = main.findViewById(R.id.tv_user_nick);
        // While logged out, the nickname line shows the login prompt.
        assertEquals(main.getString(R.string.text_login), nick.getText().toString());

        // the login screens come back with CLEAR_TOP: paused, new intent, resumed
        UserBean user = login();
        controller.pause().newIntent(new Intent(main, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).resume();
        assertEquals(user.getNickName(), nick.getText().toString());

        // after a logout (我的 or 设置) MainActivity comes back to the front
        LoginUtility.clearLoginUser();
        // After a logout, a pause and resume alone bring the login prompt back.
        controller.pause().resume();
        assertEquals(main.getString(R.string.text_login), nick.getText().toString());
    }
}
