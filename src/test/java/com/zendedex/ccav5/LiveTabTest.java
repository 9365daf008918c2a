/*
 * Drives the live tab of MainActivity against the test server: the bottom-bar tab builds a
 * ViewPager of league pages whose RecyclerViews fill with matches, load more on a drag to the end,
 * open the match screen and follow a change of sport. The static helpers build on each other:
 * openTab waits for the pager, page and pageList reach a page's fragment and its filled list, and
 * row and collected address single rows. LoadMoreTest reuses drag. Each helper polls with waitFor
 * because the lists fill asynchronously.
 */
package com.zendedex.ccav5;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;

import com.zendedex.ccav5.activity.GQMatchInfoActivity;
import com.zendedex.ccav5.activity.GQUserLoginActivity;
import com.zendedex.ccav5.adapter.GQPagerAdapter;
import com.zendedex.ccav5.app.BaseFragment;
import com.zendedex.ccav5.ui.GQMultiChoiceView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveTabTest extends AppTest {

    /** Opens a bottom-bar tab of MainActivity and waits until its league pages exist. */
    static View openTab(MainActivity main, int tabId, String tag) {
        main.findViewById(tabId).performClick();
        waitFor(() -> {
            // The fragment's view stays null until it is created, so the lambda looks it up again
            // on every poll.
            View root = main.getSupportFragmentManager().findFragmentByTag(tag).getView();
            ViewPager pager = root == null ? null : (ViewPager) root.findViewById(R.id.viewpager);
            // A count above zero means the league list has arrived and pages exist.
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
        });
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The fragment of a pager's page. */
    static BaseFragment page(View root, int page) {
        // getItem returns the page's BaseFragment; callers that need its view must use a page the
        // pager has already created.
        return ((GQPagerAdapter) ((ViewPager) root.findViewById(R.id.viewpager)).getAdapter()).getItem(page);
    }

    /** The list of a pager's page, once it holds rows. */
    static RecyclerView pageList(View root, int page) {
        RecyclerView list = page(root, page).getView().findViewById(R.id.recycler_data);
        // Both conditions are needed: the adapter may hold rows before layout has given them child
        // views.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /** An upward drag of the list that comes to rest before lifting (no fling): a finger scrolling down. */
    static void drag(RecyclerView list, int distance) {
        // Event times are milliseconds from an arbitrary origin; only their spacing matters to
        // velocity tracking.
        long t = 0;
        // The finger starts at y = distance + 10 and moves up 10 px every 20 ms; for distance 3000
        // that is 300 moves from 3000 to 10, ending at t = 6000 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, 50, distance + 10, 0));
        for (int y = distance; y >= 10; y -= 10) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, t += 20, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        // A last move at the same y 500 ms later gives zero velocity, so the ACTION_UP below ends
        // the drag without a fling.
        list.dispatchTouchEvent(MotionEvent.obtain(0, t += 500, MotionEvent.ACTION_MOVE, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, t + 10, MotionEvent.ACTION_UP, 50, 10, 0));
        // Waits for idle, so the caller sees the list at rest, with any load-more already
        // triggered.
        waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    /** A row of the list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout, so the holder appears after a later pass.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the row's collect mark is checked; null while the row has no view. */
    static Boolean collected(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The boxed Boolean lets callers tell "not checked" apart from "row not laid out".
        return holder == null ? null : ((CheckedTextView) holder.itemView.findViewById(R.id.ctv_collection)).isChecked();
    }

    /** The next started activity of that class (others, such as the intro, are skipped). */
    static Intent started(Class<?> cls) {
        Intent intent;
        // Pops intents from the application's queue: ones of other classes are dropped, and null
        // is returned if the queue runs out first.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !cls.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /**
     * Checks the live tab's sports, leagues, paging, row click, collect click and sport switch
     * against the test server's data.
     */
    @Test
    public void liveTabFillsPicksPagesAndOpensMatch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second bottom-bar button holds the fragment tagged "tab1".
        View root = openTab(main, R.id.tv_tab_2, "tab1");
        GQMultiChoiceView sport = root.findViewById(R.id.gmc_sport);
        TabLayout leagues = root.findViewById(R.id.sliding_tabs);
        // The test server offers three sports, football first, whose league bar has four tabs.
        assertEquals(3, sport.getPopData().size());
        assertEquals("足球", sport.getText().toString());
        assertEquals(4, leagues.getTabCount());
        assertEquals("中超", leagues.getTabAt(1).getText().toString());

        RecyclerView list = pageList(root, 0);
        // A first page of 5 rows; the long drag reaches the end and load-more brings the total to
        // 10.
        assertEquals(5, list.getAdapter().getItemCount());
        drag(list, 3000);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        row(list, 0).performClick();
        Intent match = started(GQMatchInfoActivity.class);
        // The first row is match 1001 of target type 1, the same extras MatchInfo2Test uses.
        assertEquals("1001", match.getStringExtra("Id"));
        assertEquals(1, match.getIntExtra("TargetType", 0));
        // 未登录时收藏先去登录
        row(list, 0).findViewById(R.id.ctv_collection).performClick();
        assertTrue(started(GQUserLoginActivity.class) != null);

        // 选另一项运动：联赛标签和列表跟着换
        sport.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        RecyclerView choices = sport.mPop.getContentView().findViewById(R.id.recycler_data);
        waitFor(() -> choices.findViewHolderForAdapterPosition(1) != null);
        // Position 1 is the second sport; its league bar has three tabs and its first match is
        // 1013.
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> leagues.getTabCount() == 3);
        assertEquals("篮球", sport.getText().toString());
        RecyclerView basketball = pageList(root, 0);
        row(basketball, 0).performClick();
        assertEquals("1013", started(GQMatchInfoActivity.class).getStringExtra("Id"));
        emptyRefreshClears(page(root, 0), basketball);
    }

    /**
     * Checks that a page fragment whose view the pager destroyed loads again and still pages when
     * the pager shows it again.
     */
    @Test
    public void leaguePageThatThePagerBringsBackStillLoads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = openTab(main, R.id.tv_tab_2, "tab1");
        ViewPager pager = root.findViewById(R.id.viewpager);
        pageList(root, 0);
        // 离开两页以上，分页适配器销毁第0页，回来时再加回同一个Fragment
        pager.setCurrentItem(3, false);
        // The adapter still returns the same fragment instance; only its view is gone.
        waitFor(() -> ((GQPagerAdapter) pager.getAdapter()).getItem(0).getView() == null);
        pager.setCurrentItem(0, false);
        RecyclerView list = pageList(root, 0);
        drag(list, 3000);
        // Reaching 10 rows shows load-more still works after the view is rebuilt.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    /**
     * Checks that, after the activity is recreated, the first page of each of the three data tabs
     * loads its 5 rows again.
     */
    @Test
    public void leaguePagesComeBackWhenTheScreenIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // tags and tabs are parallel arrays: bottom-bar button i opens the fragment tagged
        // tags[i].
        String[] tags = {"tab1", "tab2", "tab3"};
        int[] tabs = {R.id.tv_tab_2, R.id.tv_tab_3, R.id.tv_tab_4};
        for (int i = 0; i < tabs.length; i++) {
            // Each tab is opened and filled first, so all three hold pager fragments when the
            // activity is recreated.
            pageList(openTab(controller.get(), tabs[i], tags[i]), 0);
        }
        // 系统重建界面（如旋转屏幕）：三个标签页的分页Fragment都由系统重建，仍按原来的运动和联赛加载
        controller.recreate();
        for (int i = 0; i < tabs.length; i++) {
            // controller.get() now returns the new activity, so every lookup is done again on it.
            ViewPager pager = openTab(controller.get(), tabs[i], tags[i]).findViewById(R.id.viewpager);
            // instantiateItem rather than the page helper, so the fragment checked is the one the
            // pager holds after recreation.
            RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.recycler_data);
            waitFor(() -> list.getAdapter().getItemCount() == 5);
        }
    }
}
