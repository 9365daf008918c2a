/*
 * Exercises the records tab of the main screen: loading a second page, marking a record as
 * collected, and opening a record link. The link opens in the in-app web page or, when the saved
 * system switch says otherwise, is handed to another app. Both tests wait for the system data to
 * be saved under save_system before opening the tab, because the link handling reads systemData
 * from there. The tab helpers are shared with LiveTabTest.
 */
package com.zendedex.ccav5;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendedex.ccav5.activity.GQWebOriginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class RecordTabTest extends AppTest {

    @Test
    public void recordTabFillsPagesCollectsAndOpensRecord() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 系统开关 "1"：链接在应用内网页打开
        waitFor(() -> main.getSharedPreferences("save_system", Context.MODE_PRIVATE).contains("systemData"));
        View root = LiveTabTest.openTab(main, R.id.tv_tab_3, "tab2");
        RecyclerView list = LiveTabTest.pageList(root, 0);
        // The first page holds 5 records; dragging up by 3000 loads the next page, bringing the
        // total to 7.
        assertEquals(5, list.getAdapter().getItemCount());
        LiveTabTest.drag(list, 3000);
        waitFor(() -> list.getAdapter().getItemCount() == 7);

        // The collected state is set asynchronously, so the test waits for row 0 to report it
        // instead of asserting right after the click.
        LiveTabTest.row(list, 0).findViewById(R.id.ctv_collection).performClick();
        waitFor(() -> Boolean.TRUE.equals(LiveTabTest.collected(list, 0)));

        LiveTabTest.row(list, 0).performClick();
        Intent page = LiveTabTest.started(GQWebOriginActivity.class);
        // The url extra carries the record's replay link for record 3002.
        assertEquals("http://replay.example/3002", page.getStringExtra("url"));
    }

    @Test
    public void recordLinkThatNoAppOpensShowsAToastAndAnEmptyRefreshClearsRows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.getSharedPreferences("save_system", Context.MODE_PRIVATE).contains("systemData"));
        // 系统开关不是 "1"：链接交给其他应用
        main.getSharedPreferences("save_system", Context.MODE_PRIVATE).edit().putString("systemData", "0").commit();
        View root = LiveTabTest.openTab(main, R.id.tv_tab_3, "tab2");
        RecyclerView list = LiveTabTest.pageList(root, 0);
        // With no app able to handle the link, the tap must end in a toast, not a crash. A refresh
        // that returns no rows must then clear the list.
        findsNoApp(LiveTabTest.row(list, 0)::performClick);
        emptyRefreshClears(LiveTabTest.page(root, 0), list);
    }
}
