/*
 * Tests the home tab against the test server's data. The live list fills with two days of matches
 * under sticky day headers, and rows open match detail. The collect mark requires login and
 * toggles afterwards, and an empty refresh clears the list. A second test walks the banner:
 * matches and videos open their detail screens once logged in. Link pages open in the app or in an
 * outside app, depending on the stored system switch.
 */
package com.zendedex.ccav5;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.zendedex.ccav5.activity.GQMatchInfo2Activity;
import com.zendedex.ccav5.activity.GQUserLoginActivity;
import com.zendedex.ccav5.activity.GQVideoInfoActivity;
import com.zendedex.ccav5.activity.GQWebOriginActivity;
import com.zendedex.ccav5.adapter.GQIndexLiveAdapter;
import com.zendedex.ccav5.app.BaseFragment;
import com.zendedex.ccav5.http.OkHttpUtil;
import com.zendedex.ccav5.http.ResultParse;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static com.zendedex.ccav5.StartTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    private static ViewPager banner(MainActivity main) {
        // The banner view's first child is its ViewPager.
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_index)).getChildAt(0);
    }

    private static View row(RecyclerView list) {
        // Waits until adapter position 0 has a view holder, because rows are bound only after the
        // data arrives.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static View bannerPage(ViewPager pager, String title) {
        // Only pages currently attached are searched, so a page far from the current item is not
        // found until the pager creates it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView tv = pager.getChildAt(i).findViewById(R.id.tv_title);
            if (title.contentEquals(tv.getText())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static void clickBanner(ViewPager pager, int page, String title) {
        // Jumps without animation; the matching page must then be attached before it can be
        // clicked.
        pager.setCurrentItem(page, false);
        waitFor(() -> bannerPage(pager, title) != null);
        bannerPage(pager, title).performClick();
    }

    private static CheckedTextView collectMark(RecyclerView list) {
        return row(list).findViewById(R.id.ctv_collection);
    }

    @Test
    public void homeFillsRowsOpenMatchAndCollectNeedsLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_data);
        GQIndexLiveAdapter adapter = (GQIndexLiveAdapter) list.getAdapter();
        // More than six rows and four banner pages mean both the list and the banner have loaded
        // from the server.
        waitFor(() -> adapter.getItemCount() > 6 && banner(main).getAdapter().getCount() == 4);
        // two days of matches, each row laid out under the banner
        int rows = adapter.getItemCount();
        // Different header ids for the first and last rows show that the rows span more than one
        // day.
        assertNotEquals(adapter.getHeaderId(0), adapter.getHeaderId(rows - 1));
        // Every row has a child view, because the scroll container lets the list lay out all its
        // rows at once.
        assertEquals(rows, list.getChildCount());
        // the day header over the first row spans the list and shows the server's first day
        String firstDay = new ResultParse(OkHttpUtil.getInstance(main).getString(server.url() + "/api/v2/index", new HashMap<>()))
                .parseGQIndexDataBean().getLive().get(0).getInfo().getdName();
        // Index 1 assumes the sticky-header decoration is the second one on the list.
        View header = ((StickyRecyclerHeadersDecoration) list.getItemDecorationAt(1)).getHeaderView(list, 0);
        // Equal widths show the header was re-measured after the first layout rather than kept at
        // zero width.
        assertEquals(list.getWidth(), header.getWidth());
        assertEquals(firstDay, ((TextView) header.findViewById(R.id.tv_title)).getText().toString());

        // the first row is the day's earliest match (data.json: 1013, 09:30)
        row(list).performClick();
        Intent match = started(GQMatchInfo2Activity.class);
        // Id arrives as a string extra, and TargetType 1 is what a live match row sends.
        assertEquals("1013", match.getStringExtra("Id"));
        assertEquals(1, match.getIntExtra("TargetType", 0));

        // Collecting while logged out opens login instead of toggling the mark.
        collectMark(list).performClick();
        assertTrue(started(GQUserLoginActivity.class) != null);
        login();
        collectMark(list).performClick();
        // Each click waits for the server reply before the mark flips.
        waitFor(() -> collectMark(list).isChecked());
        collectMark(list).performClick();
        waitFor(() -> !collectMark(list).isChecked());
        // tab0 is the tag the home fragment is found under.
        emptyRefreshClears((BaseFragment) main.getSupportFragmentManager().findFragmentByTag("tab0"), list);
    }

    @Test
    public void bannerOpensByCategoryAndLinksFollowSystemSwitch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = banner(main);
        // Also waiting for systemData to be "1" ensures MainActivity has stored the switch before
        // the first link click.
        waitFor(() -> pager.getAdapter().getCount() == 4
                && "1".equals(main.getSharedPreferences("save_system", Context.MODE_PRIVATE).getString("systemData", "")));
        String match = "曼城 vs 阿森纳 今晚直播", link = "新赛季赛程发布";

        clickBanner(pager, 0, match);
        assertTrue(started(GQUserLoginActivity.class) != null);
        // system switch "1" (stored by MainActivity): links open in the app's web page
        clickBanner(pager, 3, link);
        assertEquals("http://news.example/schedule", started(GQWebOriginActivity.class).getStringExtra("url"));

        login();
        clickBanner(pager, 0, match);
        assertEquals("1002", started(GQMatchInfo2Activity.class).getStringExtra("Id"));
        clickBanner(pager, 1, "曼联 vs 利物浦 进球集锦");
        assertEquals("2002", started(GQVideoInfoActivity.class).getStringExtra("Id"));

        // commit writes synchronously, so the next click already sees switch "0".
        main.getSharedPreferences("save_system", Context.MODE_PRIVATE).edit().putString("systemData", "0").commit();
        clickBanner(pager, 3, link);
        // With switch "0", the link goes out as a generic ACTION_VIEW intent whose data is the
        // link.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://news.example/schedule", view.getDataString());
        // With activity checks on and nothing able to open the link, the same click only shows the
        // no-app toast.
        findsNoApp(() -> clickBanner(pager, 3, link));
    }
}
