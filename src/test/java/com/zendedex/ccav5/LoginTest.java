/*
 * Walks through the login, registration and password-reset screens against the test server, which
 * records each SMS code it sends so typeSentCode can read it back. Small helpers type, click and
 * read views by id. clickOpens returns the intent of the screen a click started, and the test
 * builds that screen itself with start, since Robolectric does not launch it. clickLogsIn is the
 * shared end check: the screen finishes, MainActivity is started, and both the app login and the
 * chat client report a logged-in user.
 */
package com.zendedex.ccav5;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.zendedex.ccav5.activity.GQUserLogin2Activity;
import com.zendedex.ccav5.activity.GQUserLogin3Activity;
import com.zendedex.ccav5.activity.GQUserLoginActivity;
import com.zendedex.ccav5.activity.GQUserPassForgetActivity;
import com.zendedex.ccav5.activity.GQUserRegisterActivity;
import com.zendedex.ccav5.app.LoginUtility;
import com.zendedex.ccav5.library.utils.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Passing the opened intent keeps its extras; a null intent gives the screen a default
        // one.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Clicks the view and returns the intent of the screen it opened. */
    private static Intent clickOpens(Activity a, int id) {
        click(a, id);
        // Pops the activity's queue of started intents; null if the click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Clicks the button and checks the screen went back to MainActivity with user and chat logged in. */
    private static void clickLogsIn(Activity a, int id) {
        click(a, id);
        // Login finishes asynchronously, so the screen's finish is what is awaited before checking
        // the started intent.
        waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LoginUtility.isLogin());
        assertTrue(EMClient.getInstance().isLoggedInBefore());
    }

    /** Types the number, has the screen's SMS button send a code and types the code in. */
    private static String typeSentCode(Activity a, String mobile, String cat) {
        type(a, R.id.et_phone, mobile);
        click(a, R.id.msb_code);
        // cat picks the kind of code: the register screen's sends use "4", the reset screen's "5".
        waitFor(() -> server.lastCode(mobile, cat) != null);
        type(a, R.id.et_code, server.lastCode(mobile, cat));
        // The code is returned so a test can also type a code it knows to be wrong.
        return server.lastCode(mobile, cat);
    }

    /**
     * Checks that a wrong password shows the server's message and leaves the user logged out, and
     * that a login with the remember box checked refills both fields on the next screen.
     */
    @Test
    public void mobileLoginShowsTheServersMessageAndRemembersTheForm() throws Exception {
        String mobile = register("secret1");
        GQUserLoginActivity login = start(GQUserLoginActivity.class, null);
        type(login, R.id.et_phone1, mobile);
        type(login, R.id.et_pass, "wrong1");
        click(login, R.id.btn_login);
        // The server's message is shown as the toast text unchanged.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginUtility.isLogin());
        type(login, R.id.et_pass, "secret1");
        ((CheckBox) login.findViewById(R.id.id_cb_pwd)).setChecked(true);
        clickLogsIn(login, R.id.btn_login);
        // A fresh screen must read back the number and, because the box was checked, the password.
        GQUserLoginActivity next = start(GQUserLoginActivity.class, null);
        assertEquals(mobile, text(next, R.id.et_phone1));
        assertEquals("secret1", text(next, R.id.et_pass));
    }

    /**
     * Checks that the account screen and the partner screen each reach MainActivity logged in, and
     * that the partner screen refuses an empty user name.
     */
    @Test
    public void accountAndPartnerLoginsReturnToMainLoggedIn() throws Exception {
        String mobile = register("secret1");
        GQUserLoginActivity login = start(GQUserLoginActivity.class, null);
        Activity account = start(GQUserLogin2Activity.class, clickOpens(login, R.id.tv_login));
        type(account, R.id.et_phone, mobile);
        type(account, R.id.et_pass, "secret1");
        clickLogsIn(account, R.id.btn_login);

        // Logs out between the two logins, so the second check cannot pass on the first login's
        // state.
        LoginUtility.clearLoginUser();
        Activity partner = start(GQUserLogin3Activity.class, clickOpens(login, R.id.btn_waha));
        type(partner, R.id.et_pass, "waha123");
        click(partner, R.id.btn_login);
        // With no user name, a local hint toast is shown and no login happens yet.
        assertEquals(partner.getString(R.string.text_enter_user_name), ShadowToast.getTextOfLatestToast());
        type(partner, R.id.et_phone, "waha_fan");
        clickLogsIn(partner, R.id.btn_login);
    }

    /**
     * Checks that each of the two social buttons registers and logs in a user of its own.
     */
    @Test
    public void qqAndWechatSignInRegisterAndLogIn() {
        clickLogsIn(start(GQUserLoginActivity.class, null), R.id.btn_qq);
        String qq = LoginUtility.getLoginUser().getId();
        LoginUtility.clearLoginUser();
        clickLogsIn(start(GQUserLoginActivity.class, null), R.id.btn_wechat);
        // The second sign-in must yield a different user, not reuse the first one's id.
        assertNotEquals(qq, LoginUtility.getLoginUser().getId());
        assertEquals("WEIXIN用户", LoginUtility.getLoginUser().getNickName());
    }

    /**
     * Checks that the SMS button refuses a ten-digit number, then counts down after a valid send
     * and becomes usable again afterwards.
     */
    @Test
    public void smsButtonCountsDownAndRefusesAnInvalidNumber() {
        Activity register = start(GQUserRegisterActivity.class, null);
        Button sms = register.findViewById(R.id.msb_code);
        // Ten digits, one short of a mobile number, so the toast appears and no code is recorded.
        type(register, R.id.et_phone, "1391234567");
        click(register, R.id.msb_code);
        assertEquals(register.getString(R.string.text_hint_phone_error), ShadowToast.getTextOfLatestToast());
        assertTrue(sms.isEnabled());
        assertNull(server.lastCode("1391234567", "4"));

        typeSentCode(register, newMobile(), "4");
        // While counting down, the button is disabled and its label ends with the seconds unit.
        assertFalse(sms.isEnabled());
        assertTrue(sms.getText().toString().endsWith("秒"));
        // Advances the main looper's fake clock by 61 seconds, just past the countdown, so the
        // button re-enables with the resend label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(sms.isEnabled());
        assertEquals(register.getString(R.string.text_resend), sms.getText().toString());
    }

    /**
     * Checks that registering with the sent code and a long enough password finishes the screen
     * and leaves the number in the login form.
     */
    @Test
    public void registerWithTheSentCodeFillsTheLoginForm() {
        // The controller is kept so the login screen can be paused and resumed once registration
        // has finished.
        ActivityController<GQUserLoginActivity> controller = Robolectric.buildActivity(GQUserLoginActivity.class).setup();
        Activity register = start(GQUserRegisterActivity.class, clickOpens(controller.get(), R.id.btn_register));
        String mobile = newMobile();
        typeSentCode(register, mobile, "4");
        // A five-character password is rejected with the new-password hint before anything is
        // sent.
        type(register, R.id.et_pwd, "12345");
        click(register, R.id.btn_register);
        assertEquals(register.getString(R.string.text_hint_new_pass), ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_pwd, "secret1");
        click(register, R.id.btn_register);
        waitFor(register::isFinishing);
        // Resuming the login screen is what makes it show the newly registered number.
        controller.pause().resume();
        assertEquals(mobile, text(controller.get(), R.id.et_phone1));
    }

    /**
     * Checks that a password reset fails on a wrong code, succeeds with the sent one, and that the
     * new password then logs in.
     */
    @Test
    public void passwordResetWithACodeLetsTheNewPasswordLogIn() throws Exception {
        String mobile = register("secret1");
        GQUserLoginActivity login = start(GQUserLoginActivity.class, null);
        Activity reset = start(GQUserPassForgetActivity.class, clickOpens(login, R.id.id_tv_foret));
        String code = typeSentCode(reset, mobile, "5");
        type(reset, R.id.et_pass, "secret2");
        // Chooses a code sure to differ from the real one: "1111" if the real one is "0000", else
        // "0000".
        type(reset, R.id.et_code, "0000".equals(code) ? "1111" : "0000");
        click(reset, R.id.btn_login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.et_code, code);
        click(reset, R.id.btn_login);
        waitFor(reset::isFinishing);
        // The original login screen, still open under the reset screen, is reused for the final
        // login.
        type(login, R.id.et_phone1, mobile);
        type(login, R.id.et_pass, "secret2");
        clickLogsIn(login, R.id.btn_login);
    }

    /**
     * Checks the phone and email validators on one valid and one invalid value each.
     */
    @Test
    public void cellphoneAndEmailRules() {
        assertTrue(StringUtils.isCellphone("13912345678"));
        // Same length as the valid number but starting "12", so the second digit is also checked.
        assertFalse(StringUtils.isCellphone("12912345678"));
        assertTrue(StringUtils.isEmail("fan.one@mail.example.cn"));
        assertFalse(StringUtils.isEmail("fan.one@mail"));
    }
}
