/*
 * Checks first-launch behaviour. The main screen loads its list and starts the intro. The intro's
 * last slide leads back to the main screen with CLEAR_TOP and finishes itself. A later main screen
 * starts no intro. Started intents are read from the application shadow's queue, which holds the
 * starts of every activity in the test.
 */
package com.zendedex.ccav5;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendedex.ccav5.activity.GQAppIntroActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /** The next started activity of that class (earlier ones are dropped), or null. */
    static Intent started(Class<?> cls) {
        // Intents popped on the way to a match are dropped, so the order of calls matters when
        // several starts are pending.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !cls.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /**
     * Returns the first visible jump view among the pager's attached pages, or null; the test
     * expects it only on the last slide.
     */
    private static View jump(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View jump = pager.getChildAt(i).findViewById(R.id.v_jump);
            if (jump.getVisibility() == View.VISIBLE) {
                return jump;
            }
        }
        return null;
    }

    @Test
    public void startShowsHomeAndIntroOnFirstLaunchOnly() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = main.findViewById(R.id.recycler_data);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Intent intro = started(GQAppIntroActivity.class);
        assertTrue(intro != null);

        // the last slide returns to MainActivity
        GQAppIntroActivity introActivity = Robolectric.buildActivity(GQAppIntroActivity.class, intro).setup().get();
        ViewPager pager = introActivity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Moves to slide 2 without animation, then waits until its page is laid out and the jump
        // view shows.
        pager.setCurrentItem(2, false);
        waitFor(() -> jump(pager) != null);
        jump(pager).performClick();
        assertTrue((started(MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(introActivity.isFinishing());

        // A second main screen in the same test must not start the intro again.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(started(GQAppIntroActivity.class));
    }
}
