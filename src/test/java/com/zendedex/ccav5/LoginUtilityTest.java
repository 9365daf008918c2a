/*
 * Checks how LoginUtility persists the logged-in user: as Gson JSON, Base64-encoded under UserInfo
 * in the "user" preferences, read back by its getters and dropped by clearLoginUser.
 */
package com.zendedex.ccav5;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.zendedex.ccav5.app.LoginUtility;
import com.zendedex.ccav5.bean.UserBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginUtilityTest extends AppTest {

    @Test
    public void userIsStoredInBase64ReadBackAndClearedOnLogout() throws Exception {
        UserBean user = login();
        // Reads the stored string directly, defaulting to "" if the key is absent.
        String raw = MApplication.app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("UserInfo", "");
        // Decodes the same way it is stored: Base64 to UTF-8 bytes, then JSON to a UserBean.
        UserBean stored = new Gson().fromJson(new String(Base64.decode(raw, Base64.DEFAULT), "UTF-8"), UserBean.class);
        assertEquals(user.getId(), stored.getId());
        assertEquals(user.getEasemobUsername(), LoginUtility.getLoginUserBean().getEasemobUsername());
        assertTrue(LoginUtility.isLogin());
        assertTrue(LoginUtility.isMine(stored));
        // Appending a digit gives an id that is not the logged-in user's.
        assertFalse(LoginUtility.isMine(user.getId() + "0"));
        LoginUtility.clearLoginUser();
        assertFalse(LoginUtility.isLogin());
        assertFalse(LoginUtility.isMine(stored));
        assertNull(LoginUtility.getLoginUserBean());
    }
}
