/*
 * Opens the video screen as the videos tab does and checks its three pages: highlights, full
 * videos and download links. Each page's list is reached by asking the pager adapter for the
 * fragment at that position and finding its recycler_data view. Download rows hold their own
 * nested list of links. The tests check titles, the link a download row opens, the no-app toast
 * for each kind of row, and that rebinding download rows adds no extra divider.
 */
package com.zendedex.ccav5;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendedex.ccav5.activity.GQVideoInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoInfoTest extends AppTest {

    /**
     * Takes the page's fragment from the adapter and returns its list. The fragment's view must
     * already exist, or the lookup fails.
     */
    private static RecyclerView list(ViewPager pager, int page) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView().findViewById(R.id.recycler_data);
    }

    @Test
    public void videoScreenShowsChannelTabsAndDownloadRowOpensLink() {
        // as the videos tab opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GQVideoInfoActivity.class);
        intent.putExtra("Id", "2001");
        intent.putExtra("TargetType", 2);
        // CurrentIndex 1 makes the screen open on the videos page.
        intent.putExtra("CurrentIndex", 1);
        GQVideoInfoActivity activity = Robolectric.buildActivity(GQVideoInfoActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("北京国安 vs 山东泰山", ((TextView) activity.findViewById(R.id.tv_vs)).getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("下载", pager.getAdapter().getPageTitle(2));

        RecyclerView highlights = list(pager, 0);
        RecyclerView videos = list(pager, 1);
        RecyclerView downs = list(pager, 2);
        // Record 2001 gives two rows on each page, and all three lists must be filled before any
        // row is read.
        waitFor(() -> highlights.getChildCount() == 2 && videos.getChildCount() == 2 && downs.getChildCount() == 2);
        assertEquals("下半场", ((TextView) videos.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // Tapping a highlight opens a sheet dialog instead of a link.
        highlights.getChildAt(1).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        // The second download row's nested list holds its links, and its second link is the one
        // checked below.
        RecyclerView magnets = downs.getChildAt(1).findViewById(R.id.recycler_item);
        waitFor(() -> magnets.getChildCount() == 2);
        View row = magnets.getChildAt(1);
        assertEquals("全场录像 720P", ((TextView) row.findViewById(R.id.id_down_name)).getText().toString());
        // A link without a password shows "无".
        assertEquals("无", ((TextView) row.findViewById(R.id.id_down_pwd)).getText().toString());
        row.findViewById(R.id.id_down_layout).performClick();
        // The link row starts an ACTION_VIEW intent on the link address.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://bt.example/2001-720", link.getDataString());

        // 没有应用能打开链接：只提示，不闪退
        findsNoApp(highlights.getChildAt(0)::performClick);
        findsNoApp(videos.getChildAt(0)::performClick);
        findsNoApp(row.findViewById(R.id.id_down_layout)::performClick);

        // 下载行重新绑定后，子列表仍只有一条分隔线
        downs.getAdapter().notifyDataSetChanged();
        // Waits until the adapter change is applied and both rows are bound again before counting
        // decorations.
        waitFor(() -> !downs.hasPendingAdapterUpdates() && downs.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals(1, ((RecyclerView) downs.getChildAt(i).findViewById(R.id.recycler_item)).getItemDecorationCount());
        }
    }

    @Test
    public void recordWithoutHighlightsShowsEmptyText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GQVideoInfoActivity.class);
        // No TargetType or CurrentIndex extras are given. Record 3001 has no highlights, so page 0
        // shows its empty text while the videos page still gets one row.
        intent.putExtra("Id", "3001");
        GQVideoInfoActivity activity = Robolectric.buildActivity(GQVideoInfoActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        TextView empty = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.tv_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无集锦", empty.getText().toString());
        RecyclerView videos = list(pager, 1);
        waitFor(() -> videos.getChildCount() == 1);
    }
}
