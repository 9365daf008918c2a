/*
 * Opens the match screen for match 1001 with the intent extras a caller would use. It then checks
 * the header texts and the two pager pages against the test server's data. The live page's channel
 * list and the chat room fragment are reached by asking the pager adapter to instantiate each
 * position, and their views are then searched. The chat room's user id is cross-checked by calling
 * the chat-room creation action on the server directly and finding that id in the raw response
 * body.
 */
package com.zendedex.ccav5;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zendedex.ccav5.activity.GQMatchInfoActivity;
import com.zendedex.ccav5.fragment.FragmentChatRoom;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MatchInfoTest extends AppTest {

    @Test
    public void matchInfoShowsDetailsLivePageAndChatRoomPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GQMatchInfoActivity.class);
        intent.putExtra("Id", "1001");
        intent.putExtra("TargetType", 1);
        GQMatchInfoActivity activity = Robolectric.buildActivity(GQMatchInfoActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The header and pages are read only after the pager has an adapter; the test treats that
        // as the sign that the match details have been answered.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("北京国安 vs 上海海港", ((TextView) activity.findViewById(R.id.tv_vs)).getText().toString());
        assertEquals("中超", ((TextView) activity.findViewById(R.id.tv_league_name)).getText().toString());

        PagerAdapter pages = pager.getAdapter();
        assertEquals("直播", pages.getPageTitle(0));
        assertEquals("聊天", pages.getPageTitle(1));
        RecyclerView channels = ((Fragment) pages.instantiateItem(pager, 0)).getView().findViewById(R.id.recycler_data);
        // Row 1 is checked by name, so the order in which the server returns the channels must
        // hold.
        waitFor(() -> channels.getChildCount() == 2);
        assertEquals("高清", ((TextView) channels.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        Fragment chat = (Fragment) pages.instantiateItem(pager, 1);
        assertTrue(chat instanceof FragmentChatRoom && chat.getView() != null);
        // Wrapping the user id in quotes makes the contains check match a whole JSON string value,
        // not part of a longer id; for example id 12 does not match "123".
        String room = String.valueOf(userRequest("action", "createEasemobChatroom", "cat", "1", "target_id", "1001").getBody());
        assertTrue(room, room.contains("\"" + chat.getArguments().getString("userId") + "\""));
        // The chat fragment gets its type as an int argument, and the test pins the value the
        // match screen passes.
        assertEquals(3, chat.getArguments().getInt("chatType"));
    }
}
