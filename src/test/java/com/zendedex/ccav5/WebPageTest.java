/*
 * Checks that, with systemData set to "1", tapping the first channel of match 1001 starts
 * GQWebOriginActivity, and that this activity shows the match title and loads the channel URL in
 * its WebView.
 */
package com.zendedex.ccav5;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.zendedex.ccav5.activity.GQMatchInfoActivity;
import com.zendedex.ccav5.activity.GQWebOriginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends AppTest {

    @Test
    public void systemSwitchOpensChannelInWebPageWithTitleAndUrl() {
        // commit writes synchronously, so the setting is stored before the match activity is
        // created below.
        RuntimeEnvironment.getApplication().getSharedPreferences("save_system", Context.MODE_PRIVATE).edit()
                .putString("systemData", "1").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GQMatchInfoActivity.class);
        intent.putExtra("Id", "1001");
        GQMatchInfoActivity match = Robolectric.buildActivity(GQMatchInfoActivity.class, intent).setup().get();
        ViewPager pager = match.findViewById(R.id.viewpager);
        // The adapter and the two channel rows are polled for, since neither is in place right
        // after setup.
        waitFor(() -> pager.getAdapter() != null);
        RecyclerView channels = match.findViewById(R.id.recycler_data);
        waitFor(() -> channels.getChildCount() == 2);
        channels.getChildAt(0).performClick();

        // Robolectric only records the started intent, so the test builds the web activity from
        // that same intent to give it the extras the click put there.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GQWebOriginActivity.class.getName(), page.getComponent().getClassName());
        GQWebOriginActivity web = Robolectric.buildActivity(GQWebOriginActivity.class, page).setup().get();
        assertEquals("北京国安 vs 上海海港", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView view = web.findViewById(R.id.web_view);
        assertEquals("http://live.example/cctv/1001", shadowOf(view).getLastLoadedUrl());
    }
}
