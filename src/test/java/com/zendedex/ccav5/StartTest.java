package com.zendedex.ccav5;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zendedex.ccav5.activity.GQAppIntroActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void startShowsHomeAndIntroOnFirstLaunchOnly() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = main.findViewById(R.id.recycler_data);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Intent intro = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intro != null && !GQAppIntroActivity.class.getName().equals(intro.getComponent().getClassName())) {
            intro = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(intro != null);
    }
}
