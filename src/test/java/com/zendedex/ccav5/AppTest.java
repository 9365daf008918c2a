package com.zendedex.ccav5;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zendedex.ccav5.app.BaseFragment;
import com.zendedex.ccav5.app.LoginUtility;
import com.zendedex.ccav5.bean.UserBean;
import com.zendedex.ccav5.constant.Constants;
import com.zendedex.ccav5.http.OkHttpUtil;
import com.zendedex.ccav5.http.ResultParse;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: one server stand-in per JVM, the app pointed at it before any request, no
 * user logged in at the start of a test (the app's statics outlive a test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer server;
    private static int mobileSeq = (int) (System.nanoTime() % 1000000);

    @Before
    public void pointAppAtServer() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty("api.server", server.url());
        LoginUtility.clearLoginUser();
    }

    /** Runs the main looper, moving its clock on, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** With no app installed that opens links, the click only shows a toast saying so. */
    public static void findsNoApp(Runnable click) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int shown = ShadowToast.shownToastCount();
        click.run();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_no_app_for_link),
                ShadowToast.getTextOfLatestToast());
    }

    /** A refresh that succeeds with an empty list takes the rows shown before off the screen. */
    public static void emptyRefreshClears(BaseFragment page, RecyclerView list) {
        page.onTaskFinish(Constants.TASK_INIT, "{\"code\":\"1\",\"msg\":\"成功\",\"data\":{\"data\":[],\"live\":[]}}");
        waitFor(() -> list.getChildCount() == 0);
    }

    /** A mobile number no test has used yet. */
    public static String newMobile() {
        return "139" + String.format("%08d", ++mobileSeq);
    }

    /** Sends a user request through the app's HTTP client and parses the answer. */
    public static ResultParse userRequest(String... keyValues) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return new ResultParse(OkHttpUtil.getInstance(RuntimeEnvironment.getApplication())
                .postString(server.url() + "/api/v2/user", params));
    }

    /** Registers a new user with the given password on the server. */
    public static String register(String password) throws Exception {
        String mobile = newMobile();
        userRequest("action", "sendVerifyCode", "mobile", mobile, "cat", "4");
        userRequest("action", "checkVerifyCode", "mobile", mobile, "cat", "4", "fromThirdParty", "0",
                "vcode", server.lastCode(mobile, "4"), "passwd", password);
        return mobile;
    }

    /** Registers a new user and logs the app in as them (session and stored user). */
    public static UserBean login() throws Exception {
        String mobile = register("secret1");
        UserBean user = userRequest("action", "loginByMobile", "mobile", mobile, "passwd", "secret1").parseUserBean();
        LoginUtility.setLoginUserBean(user);
        return user;
    }
}
