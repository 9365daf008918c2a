/*
 * Checks that a RequestBean's parameters reach the test server through the feedback screen's
 * request method. It also checks that the static host and change flags rewrite the interface URL
 * only for beans built while change is true. Because the flags are static, change is reset right
 * after construction so that later beans are not rewritten.
 */
package com.zendedex.ccav5;

import com.zendedex.ccav5.activity.GQFeedBackActivity;
import com.zendedex.ccav5.app.RequestBean;
import com.zendedex.ccav5.http.Method;
import com.zendedex.ccav5.http.ResultParse;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RequestBeanTest extends AppTest {

    @Test
    public void paramsAndInterfaceRewriteReachTheServer() {
        GQFeedBackActivity screen = Robolectric.buildActivity(GQFeedBackActivity.class).setup().get();
        String url = "http://www.scores.example/api/v2/interface";
        String mobile = newMobile();
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "sendVerifyCode");
        params.put("mobile", mobile);
        RequestBean.host = "user";
        RequestBean.change = true;
        RequestBean bean = new RequestBean(url, Method.GET);
        RequestBean.change = false;
        bean.addAllParams(params);
        bean.addParams("cat", "4");
        // With the rewrite applied, the send-code action succeeds and the server stores a
        // four-character code for this mobile under cat 4.
        assertEquals("验证码已发送", new ResultParse(screen.request(bean)).getMsg());
        assertEquals(4, server.lastCode(mobile, "4").length());
        RequestBean unchanged = new RequestBean(url, Method.POST);
        unchanged.addAllParams(params);
        // The same parameters against the unrewritten URL get no response, so request returns
        // null.
        assertNull(screen.request(unchanged));
        bean.clearPrams();
        // After clearPrams the bean keeps its rewritten URL but has no action, and the server
        // answers that the operation is unknown.
        assertEquals("未知操作", new ResultParse(screen.request(bean)).getMsg());
    }
}
