/*
 * Pins how ResultParse decides success and picks its message. Only code one counts as success, and
 * a server msg is passed through. A missing msg or an unparsable body falls back to the app's
 * http_error string. Null and non-string input such as an Integer parse as failures.
 */
package com.zendedex.ccav5;

import com.zendedex.ccav5.http.ResultParse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ResultParseTest extends AppTest {

    @Test
    public void onlyCodeOneSucceedsAndMissingMsgFallsBackToHttpError() throws Exception {
        String mobile = register("secret1");
        ResultParse ok = userRequest("action", "loginByMobile", "mobile", mobile, "passwd", "secret1");
        assertTrue(ok.isSuccess());
        // The id read straight from the response matches the one in the parsed user bean.
        assertEquals(ok.getString("id"), ok.parseUserBean().getId());
        ResultParse wrong = userRequest("action", "loginByMobile", "mobile", mobile, "passwd", "secret2");
        assertFalse(wrong.isSuccess());
        assertEquals("密码错误", wrong.getMsg());
        String httpError = MApplication.app.getString(R.string.http_error);
        // Code "0" with a data object but no msg is a failure, and getMsg falls back to the
        // http_error text.
        ResultParse noMsg = new ResultParse("{\"code\":\"0\",\"data\":{\"id\":\"7\"}}");
        assertFalse(noMsg.isSuccess());
        assertEquals(httpError, noMsg.getMsg());
        ResultParse garbage = new ResultParse("<html>502</html>");
        assertFalse(garbage.isSuccess());
        assertEquals(httpError, garbage.getMsg());
        // A body that is not JSON yields no body object at all.
        assertNull(garbage.getBody());
        assertFalse(new ResultParse(null).isSuccess());
        assertFalse(new ResultParse(1).isSuccess());
    }
}
