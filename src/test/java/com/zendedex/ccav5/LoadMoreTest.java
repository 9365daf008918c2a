/*
 * Checks the load-more trigger of SwipeRefreshLoadLayout on a plain Activity with the live-tab
 * layout and 40 local rows, so no server data is involved. The listener must fire once when a drag
 * reaches the last row, stay silent on further drags, and fire again only after
 * setLoadMore(false).
 */
package com.zendedex.ccav5;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zendedex.ccav5.adapter.GQMultiChoiceAdapter;
import com.zendedex.ccav5.bean.GQTitleBean;
import com.zendedex.ccav5.ulib.swiperefreshload.SwipeRefreshLoadLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class LoadMoreTest extends AppTest {

    @Test
    public void loadMoreOnceAtLastRowUntilReset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.layout_fragment_tab2);
        // The layout supplies both the swipe container and the list it watches.
        SwipeRefreshLoadLayout layout = activity.findViewById(R.id.recycler_swipe);
        RecyclerView list = activity.findViewById(R.id.recycler_data);
        List<GQTitleBean> rows = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            rows.add(new GQTitleBean(i, "row " + i, String.valueOf(i)));
        }
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new GQMultiChoiceAdapter(activity, rows));
        // A one-element array lets the lambda change the counter.
        int[] calls = {0};
        layout.setLoadMoreListener(() -> calls[0]++);
        waitFor(() -> list.getChildCount() > 0);

        // 还没到最后一行
        LiveTabTest.drag(list, 100);
        assertEquals(0, calls[0]);
        // 4000 px is enough to reach the last of the 40 rows, which fires the listener once.
        LiveTabTest.drag(list, 4000);
        assertEquals(1, calls[0]);
        // A further drag at the end does not fire again while the load-more state is still set.
        LiveTabTest.drag(list, 100);
        assertEquals(1, calls[0]);
        // Clearing the state makes the next drag at the end fire again, giving 2.
        layout.setLoadMore(false);
        LiveTabTest.drag(list, 100);
        assertEquals(2, calls[0]);
    }
}
