/*
 * Tests the HTTP helper against the AppTest server and the offline path. One test sends a
 * session-gated request before and after an account exists. Two tests cut connectivity through
 * Robolectric's ConnectivityManager shadow and check that a NoNetworkException, a screen and a
 * fragment each end in the same no-network string.
 */
package com.zendedex.ccav5;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.zendedex.ccav5.activity.GQFeedBackActivity;
import com.zendedex.ccav5.app.BaseFragment;
import com.zendedex.ccav5.http.OkHttpUtil;
import com.zendedex.ccav5.http.ResultParse;
import com.zendedex.ccav5.library.exception.NoNetworkException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class HttpTest extends AppTest {

    /**
     * Its host is not the test server's, so the first test can only succeed if requests are sent
     * to the address in the api.server property.
     */
    private static final String USER_VIEW = "http://www.scores.example/api/v2/user-view";

    @Test
    public void serverRewriteAndSessionCookieLetUserViewThroughOnlyAfterLogin() throws Exception {
        // 另一个主机名：还没有它的会话cookie
        System.setProperty("api.server", server.url().replace("127.0.0.1", "localhost"));
        // The helper is taken with the application context here, while the offline test takes it
        // with an activity.
        OkHttpUtil http = OkHttpUtil.getInstance(MApplication.app);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "listView");
        params.put("cat", "1");
        params.put("targetType", "1");
        // ResultParse wraps the raw response and only its message is compared: without a session
        // the server answers with its login-required text.
        assertEquals("请先登录", new ResultParse(http.postString(USER_VIEW, params)).getMsg());
        // register creates an account with this password, and per the test name this gives the
        // session cookie; the follow-up uses GET with the same params, so both verbs must reach
        // the endpoint.
        register("secret1");
        assertTrue(new ResultParse(http.getString(USER_VIEW, params)).isSuccess());
    }

    @Test
    public void offlineGivesNoNetworkExceptionAndNoNetToast() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist for the
        // clicks below.
        GQFeedBackActivity screen = Robolectric.buildActivity(GQFeedBackActivity.class).setup().get();
        // A null active network is how the shadow reports no connection.
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Read once, so the exception and the toast are checked against the same localized string.
        String noNet = screen.getString(R.string.http_no_net);
        try {
            // Null params are passed on purpose; the call must throw before returning anything,
            // else fail() ends the test.
            OkHttpUtil.getInstance(screen).getString(USER_VIEW, null);
            fail();
        } catch (NoNetworkException e) {
            assertEquals(noNet, e.getMessage());
        }
        ((EditText) screen.findViewById(R.id.et_content)).setText("好");
        // The content is non-empty so the submit takes the request path; the toast comes later,
        // hence the polling.
        screen.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> noNet.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Checks that a HTTP_NO_NET message still queued when its screen is destroyed is handled
     * afterwards and still shows the toast.
     */
    @Test
    public void offlineHomeLeftBeforeItsAnswerOnlySaysNoNetwork() {
        // Connectivity is cut on the application context before the activity exists, so the home
        // fragment's first request already fails.
        shadowOf(MApplication.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // create().start() without resume or looper idling keeps the fragment's handler message
        // queued for the loop below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create().start();
        BaseFragment home = (BaseFragment) main.get().getSupportFragmentManager().findFragmentByTag("tab0");
        // the home page's request has failed, its message not yet handled, when the screen closes
        long end = System.currentTimeMillis() + 10000;
        // Busy-waits with a 10-second deadline while the request fails on its own thread;
        // Thread.yield lets that thread run.
        while (!home.baseHandler.hasMessages(BaseFragment.HTTP_NO_NET) && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertTrue(home.baseHandler.hasMessages(BaseFragment.HTTP_NO_NET));
        main.stop().destroy();
        // Idling the main looper after destroy runs the queued message, which must remove it from
        // the handler and leave the application's no-network toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.baseHandler.hasMessages(BaseFragment.HTTP_NO_NET));
        assertEquals(MApplication.app.getString(R.string.http_no_net), ShadowToast.getTextOfLatestToast());
    }
}
