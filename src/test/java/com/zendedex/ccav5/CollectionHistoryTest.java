/*
 * Tests the collection and history screens against the test server. Items of three types are
 * marked for a logged-in user. Each of the three tab lists must then show a first page of five and
 * load the sixth item when dragged. Collections are also removed from the list rows. A separate
 * test checks that the server session survives a fresh HTTP client and stops working after logout.
 */
package com.zendedex.ccav5;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendedex.ccav5.activity.GQUserCollectionActivity;
import com.zendedex.ccav5.activity.GQUserHistoryActivity;
import com.zendedex.ccav5.adapter.GQPagerAdapter;
import com.zendedex.ccav5.app.LoginUtility;
import com.zendedex.ccav5.http.OkHttpUtil;
import com.zendedex.ccav5.http.ResultParse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class CollectionHistoryTest extends AppTest {

    /** The three pages in tab order: live matches (1), records (3), videos (2); six items of each. */
    private static final String[][] ITEMS = {{"1", "100"}, {"3", "300"}, {"2", "200"}};

    /** Marks six items of each type for the logged-in user: cat 1 collects, cat 2 records a view. */
    private static void mark(String cat) throws Exception {
        for (String[] type : ITEMS) {
            for (int i = 1; i <= 6; i++) {
                HashMap<String, String> params = new HashMap<>();
                // Collecting and viewing both use the addView action, and cat decides which list
                // the item lands in.
                params.put("action", "addView");
                params.put("cat", cat);
                params.put("targetType", type[0]);
                params.put("target_id", type[1] + i);
                OkHttpUtil.getInstance(RuntimeEnvironment.getApplication()).postString(server.url() + "/api/v2/user-view", params);
            }
        }
    }

    /** Each page lists the newest five, the last one loaded by load-more. */
    private static RecyclerView[] checkPages(Activity screen) {
        // Fragments come from the pager adapter in tab order, so index p matches ITEMS[p].
        GQPagerAdapter pages = (GQPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter();
        RecyclerView[] lists = new RecyclerView[3];
        for (int p = 0; p < 3; p++) {
            RecyclerView list = lists[p] = pages.getItem(p).getView().findViewById(R.id.recycler_data);
            // The first page holds five items, and at least one row must be laid out before a drag
            // can reach the end.
            waitFor(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0);
            // A long drag reaches the bottom, so load-more fires.
            LiveTabTest.drag(list, 3000);
            // Six items means exactly one more was appended, the one left out of the first page.
            waitFor(() -> list.getAdapter().getItemCount() == 6);
            // the loaded row shows the sixth item, not the fifth again
            assertNotEquals(title(list, 4), title(list, 5));
        }
        return lists;
    }

    private static String title(RecyclerView list, int position) {
        View row = LiveTabTest.row(list, position);
        // Match rows show the pairing in tv_vs and other rows a title in tv_title; whichever view
        // the row contains decides which is read.
        return ((TextView) row.findViewById(row.findViewById(R.id.tv_vs) != null ? R.id.tv_vs : R.id.tv_title)).getText().toString();
    }

    @Test
    public void collectionsListPageAndUncollect() throws Exception {
        login();
        mark("1");
        Activity screen = Robolectric.buildActivity(GQUserCollectionActivity.class).setup().get();
        for (RecyclerView list : checkPages(screen)) {
            // Only row 0 is uncollected on each page, and the check waits for the mark to clear
            // once the server replies.
            View collect = LiveTabTest.row(list, 0).findViewById(R.id.ctv_collection);
            assertTrue(LiveTabTest.collected(list, 0));
            collect.performClick();
            waitFor(() -> Boolean.FALSE.equals(LiveTabTest.collected(list, 0)));
        }
    }

    @Test
    public void historyListsAndPagesViews() throws Exception {
        login();
        mark("2");
        checkPages(Robolectric.buildActivity(GQUserHistoryActivity.class).setup().get());
    }

    @Test
    public void sessionOutlivesRestartAndEndsWithLogout() throws Exception {
        login();
        // a new process: the HTTP client and its cookies in memory are gone, the stored user stays
        Field client = OkHttpUtil.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "listView");
        params.put("cat", "1");
        params.put("targetType", "1");
        String url = server.url() + "/api/v2/user-view";
        // The request succeeds on the new client, so the session is restored from the state that
        // survived the reset.
        assertTrue(new ResultParse(OkHttpUtil.getInstance(MApplication.app).postString(url, params)).isSuccess());
        LoginUtility.clearLoginUser();
        // After logout the same request is refused with the server's please-log-in message.
        assertEquals("请先登录", new ResultParse(OkHttpUtil.getInstance(MApplication.app).postString(url, params)).getMsg());
    }
}
