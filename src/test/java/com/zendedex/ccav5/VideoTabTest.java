/*
 * Checks the video tab end to end: after login(), the first page list of the tab opened through
 * tv_tab_4 shows 5 rows and grows to 7 after a drag, tapping the first row's collection control
 * marks it collected, tapping the row starts GQVideoInfoActivity with Id "2002" and TargetType 2,
 * and emptyRefreshClears runs last on the same page and list.
 */
package com.zendedex.ccav5;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendedex.ccav5.activity.GQVideoInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class VideoTabTest extends AppTest {

    @Test
    public void videoTabFillsPagesCollectsAndOpensVideo() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = LiveTabTest.openTab(main, R.id.tv_tab_4, "tab3");
        RecyclerView list = LiveTabTest.pageList(root, 0);
        assertEquals(5, list.getAdapter().getItemCount());
        LiveTabTest.drag(list, 3000);
        waitFor(() -> list.getAdapter().getItemCount() == 7);

        LiveTabTest.row(list, 0).findViewById(R.id.ctv_collection).performClick();
        waitFor(() -> Boolean.TRUE.equals(LiveTabTest.collected(list, 0)));

        LiveTabTest.row(list, 0).performClick();
        Intent video = LiveTabTest.started(GQVideoInfoActivity.class);
        assertEquals("2002", video.getStringExtra("Id"));
        // 视频的 targetType 是 2（收藏和观看历史都按它记）
        assertEquals(2, video.getIntExtra("TargetType", 0));
        emptyRefreshClears(LiveTabTest.page(root, 0), list);
    }
}
