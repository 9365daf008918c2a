/*
 * Drives GQMatchInfo2Activity for match 1001 against the test server: details, the viewing record,
 * live channels that open a link directly or through an app-choice sheet, and the chat tab that
 * needs login. start builds the screen with the Id and TargetType extras, and open also waits for
 * the team names, a sign the details have arrived. firstOf searches the view tree depth-first for
 * the first shown view of a type, so the chat room's input, send button and message list are found
 * without ids.
 */
package com.zendedex.ccav5;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.zendedex.ccav5.activity.GQMatchInfo2Activity;
import com.zendedex.ccav5.activity.GQUserLoginActivity;
import com.zendedex.ccav5.bean.UserBean;
import com.zendedex.ccav5.fragment.FragmentLiving;
import com.zendedex.ccav5.http.OkHttpUtil;
import com.zendedex.ccav5.http.ResultParse;
import com.zendedex.ccav5.utils.EaseUIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MatchInfo2Test extends AppTest {

    private static GQMatchInfo2Activity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GQMatchInfo2Activity.class);
        // The same extras a live-tab row sends for match 1001.
        intent.putExtra("Id", "1001");
        intent.putExtra("TargetType", 1);
        return Robolectric.buildActivity(GQMatchInfo2Activity.class, intent).setup().get();
    }

    private GQMatchInfo2Activity open() {
        GQMatchInfo2Activity activity = start();
        TextView vs = activity.findViewById(R.id.tv_vs);
        waitFor(() -> "北京国安 vs 上海海港".equals(vs.getText().toString()));
        return activity;
    }

    private static Intent nextStarted() {
        // The application's queue is read, since screens started from the activity's views and
        // dialogs land there.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Checks the league name, that opening the match records a view for the logged-in user, and
     * that both kinds of channel open their links.
     */
    @Test
    public void matchScreenShowsDetailsRecordsViewAndOpensChannels() throws Exception {
        // Logged in first, so the view can be recorded for this user.
        login();
        GQMatchInfo2Activity activity = open();
        assertEquals("中超", ((TextView) activity.findViewById(R.id.tv_league_name)).getText().toString());

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "listView");
        params.put("cat", "2");
        params.put("targetType", "1");
        // The user-view listing for target type 1 must include "1001" after the screen opened; the
        // body is used as the failure message.
        String history = String.valueOf(new ResultParse(OkHttpUtil.getInstance(activity)
                .postString(server.url() + "/api/v2/user-view", params)).getBody());
        assertTrue(history, history.contains("\"1001\""));

        RecyclerView channels = activity.findViewById(R.id.recycler_data);
        waitFor(() -> channels.getChildCount() == 2);
        // The first channel opens its URL directly with ACTION_VIEW.
        channels.getChildAt(0).performClick();
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://live.example/cctv/1001", link.getDataString());

        channels.getChildAt(1).performClick();
        // The second channel shows a sheet of apps whose first entry opens its own link.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView softs = sheet.findViewById(R.id.recycler_soft);
        waitFor(() -> softs.getChildCount() == 2);
        softs.getChildAt(0).performClick();
        assertEquals("http://apps.example/sportslive/1001", nextStarted().getDataString());
    }

    /**
     * Checks that the chat tab sends a logged-out user to login, and that once logged in it shows
     * a room whose sent lines carry the user's nickname.
     */
    @Test
    public void chatTabNeedsLoginThenShowsRoomWithNickname() throws Exception {
        GQMatchInfo2Activity activity = open();
        activity.findViewById(R.id.id_rl_chat).performClick();
        Intent login = nextStarted();
        // Other started screens are skipped until the login screen's intent turns up.
        while (!GQUserLoginActivity.class.getName().equals(login.getComponent().getClassName())) {
            login = nextStarted();
        }
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.id_view_chat).getVisibility());

        UserBean user = login();
        // The callback does nothing; success is checked by the polling below.
        EMClient.getInstance().login(user.getEasemobUsername(), user.getEasemobPassword(), new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        // Refreshes the chat users so the nickname can be looked up for the room.
        EaseUIHelper.getInstance().refreshEaseUsers();
        waitFor(() -> EMClient.getInstance().isLoggedInBefore()
                && EaseUIHelper.getInstance().queryEaseUser(user.getEasemobUsername()) != null);

        activity.findViewById(R.id.id_rl_chat).performClick();
        // firstOf only finds shown views, so this also waits for the room's layout to be visible.
        waitFor(() -> activity.findViewById(R.id.id_view_chat).getVisibility() == View.VISIBLE
                && firstOf(activity.findViewById(R.id.id_match_info_fl), EditText.class) != null);
        ViewGroup room = activity.findViewById(R.id.id_match_info_fl);
        firstOf(room, EditText.class).setText("加油");
        firstOf(room, Button.class).performClick();
        // The scroll view's single child holds one TextView per message, the newest last.
        LinearLayout messages = (LinearLayout) firstOf(room, ScrollView.class).getChildAt(0);
        waitFor(() -> messages.getChildCount() > 0);
        TextView sent = (TextView) messages.getChildAt(messages.getChildCount() - 1);
        assertEquals(user.getNickName() + ": 加油", sent.getText().toString());

        // Switching to the living tab must hide the chat view again.
        activity.findViewById(R.id.id_rl_living).performClick();
        waitFor(() -> firstOf(activity.findViewById(R.id.id_match_info_fl), RecyclerView.class) != null);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.id_view_chat).getVisibility());
    }

    /**
     * Returns the first FragmentLiving among the activity's fragments, or null while none is
     * added.
     */
    private static Fragment living(GQMatchInfo2Activity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentLiving) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Checks that tabs tapped before the details arrive get their content once they do, without
     * the live list covering the chat room.
     */
    @Test
    public void tabsTappedBeforeTheDetailsGetThemWhenTheyArrive() throws Exception {
        // 详情还没到就点直播：详情一到就列出频道
        GQMatchInfo2Activity early = start();
        early.findViewById(R.id.id_rl_living).performClick();
        // Two channel rows appearing shows the living page was filled when the details arrived.
        waitFor(() -> living(early) != null && living(early).getView() != null
                && ((RecyclerView) living(early).getView().findViewById(R.id.recycler_data)).getChildCount() == 2);

        // 登录后先点聊天：详情到了，直播页加在聊天室下面，不盖住它
        login();
        GQMatchInfo2Activity chat = start();
        chat.findViewById(R.id.id_rl_chat).performClick();
        // The living fragment is added but must stay hidden under the chat room the user picked.
        waitFor(() -> living(chat) != null && living(chat).isAdded());
        assertTrue(living(chat).isHidden());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.id_view_chat).getVisibility());
        assertTrue(firstOf(chat.findViewById(R.id.id_match_info_fl), EditText.class) != null);
    }

    /**
     * Checks that a direct channel link and an app-sheet link both go through findsNoApp.
     */
    @Test
    public void channelLinksThatNoAppOpensShowAToast() throws Exception {
        GQMatchInfo2Activity activity = open();
        RecyclerView channels = activity.findViewById(R.id.recycler_data);
        waitFor(() -> channels.getChildCount() == 2);
        findsNoApp(channels.getChildAt(0)::performClick);
        channels.getChildAt(1).performClick();
        RecyclerView softs = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_soft);
        waitFor(() -> softs.getChildCount() == 2);
        findsNoApp(softs.getChildAt(0)::performClick);
    }

    /**
     * Pre-order depth-first search: the view itself first, then each child in index order, so the
     * first match in layout order wins.
     */
    private static <T extends View> T firstOf(View view, Class<T> type) {
        // isShown also requires every ancestor to be visible, so matches inside hidden containers
        // are skipped.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown view of the type exists yet; callers poll with waitFor.
        return null;
    }
}
