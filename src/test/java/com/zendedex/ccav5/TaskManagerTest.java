/*
 * Subclasses the feedback screen to record on which thread each task callback runs and to control
 * when background loads proceed. The together latch makes each load wait until the expected number
 * of loads are running at once. The gate latch holds every load until the test opens it. The tests
 * count the recorded strings to check that start and finish run on the main looper and loads on a
 * worker, and that cancel or destroy stops finish.
 */
package com.zendedex.ccav5;

import android.os.Looper;
import android.widget.EditText;

import com.zendedex.ccav5.activity.GQFeedBackActivity;
import com.zendedex.ccav5.http.ResultParse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class TaskManagerTest extends AppTest {

    /** The feedback screen, noting on which thread each task callback runs. */
    public static class Probe extends GQFeedBackActivity {
        final List<String> calls = new CopyOnWriteArrayList<>();
        /**
         * A count of 1 lets a single load pass at once; a test sets 2 to require two loads in
         * flight together.
         */
        volatile CountDownLatch together = new CountDownLatch(1);
        /**
         * A count of 0 holds nothing; a test swaps in a count-1 latch to hold loads until it
         * counts down.
         */
        volatile CountDownLatch gate = new CountDownLatch(0);

        /**
         * Compares loopers, so any thread other than the main looper's counts as a worker.
         */
        static String thread() {
            return Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker";
        }

        @Override
        public void onTaskStart(int id) {
            calls.add("start@" + thread());
            super.onTaskStart(id);
        }

        @Override
        public Object onTaskLoading(int id) {
            // Reads the field once so countDown and await use the same latch, even if the test
            // replaces it meanwhile.
            CountDownLatch all = together;
            all.countDown();
            try {
                // If the other loads never arrive, await gives up after 5 s and returns false. The
                // load goes on tagged "alone", so the test fails on its counts instead of hanging.
                boolean atOnce = all.await(5, TimeUnit.SECONDS);
                // A gate timeout is not recorded; the load simply proceeds after 5 s.
                gate.await(5, TimeUnit.SECONDS);
                Object result;
                // the screen fills one shared request bean, so two loads must not fill it at once
                synchronized (this) {
                    result = super.onTaskLoading(id);
                }
                // For example, an overlapping successful load records "load@worker", and a lone
                // failed one records "load@worker alone failed".
                calls.add("load@" + thread() + (atOnce ? "" : " alone") + (new ResultParse(result).isSuccess() ? "" : " failed"));
                return result;
            } catch (InterruptedException e) {
                // Interruption becomes an assertion failure, so the load does not quietly return
                // without a result.
                throw new AssertionError(e);
            }
        }

        @Override
        public void onTaskFinish(int id, Object result) {
            calls.add("finish@" + thread());
            super.onTaskFinish(id, result);
        }

        int count(String call) {
            return Collections.frequency(calls, call);
        }
    }

    /**
     * Logs in and types non-empty feedback so that each submit click starts a task.
     */
    private static ActivityController<Probe> start() throws Exception {
        login();
        ActivityController<Probe> controller = Robolectric.buildActivity(Probe.class).setup();
        ((EditText) controller.get().findViewById(R.id.et_content)).setText("好");
        return controller;
    }

    @Test
    public void callbacksRunOnUiWorkerUiAndTwoTasksRunAtOnce() throws Exception {
        Probe screen = start().get();
        screen.together = new CountDownLatch(2);
        screen.findViewById(R.id.btn_submit).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        // Two clicks start two tasks, and the together latch of 2 forces their loads to overlap
        // before either can finish.
        waitFor(() -> screen.count("finish@main") == 2);
        assertEquals(2, screen.count("start@main"));
        assertEquals(2, screen.count("load@worker"));
    }

    @Test
    public void cancelStopsDeliveryOfTheLatestAndDestroyStopsAll() throws Exception {
        ActivityController<Probe> controller = start();
        Probe screen = controller.get();
        screen.gate = new CountDownLatch(1);
        screen.findViewById(R.id.btn_submit).performClick();
        // 等待框关闭时取消当前任务
        screen.showLoading();
        screen.endLoading();
        // With the gate shut no load has run yet. Opening it lets the cancelled load complete, and
        // settle then waits for that one load.
        settle(screen, 0);
        screen.gate.countDown();
        settle(screen, 1);
        screen.gate = new CountDownLatch(1);
        screen.findViewById(R.id.btn_submit).performClick();
        // The second task is still held at the gate when the screen is destroyed. Its load
        // completes afterwards, making 2 loads in all, and neither task may have delivered finish.
        controller.pause().stop().destroy();
        screen.gate.countDown();
        settle(screen, 2);
        assertFalse(screen.calls.toString().contains("finish"));
    }

    /** Runs the main looper a little longer once the given number of requests has been answered. */
    private static void settle(Probe screen, int loads) {
        // A one-element array lets the lambda change the counter. The condition turns true on the
        // sixth check after the load count is reached, giving queued main-thread work time to run
        // first.
        int[] ticks = {0};
        waitFor(() -> screen.count("load@worker") == loads && ++ticks[0] > 5);
    }
}
