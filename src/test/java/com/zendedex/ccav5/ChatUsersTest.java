/*
 * Tests that chat user profiles come from the app's server and give the chat notifier the user's
 * nickname. A user is registered and logged in through AppTest, and the chat client is then logged
 * in under a given name. waitFor drives the main looper until profile loading on another thread
 * catches up. A ConcurrentModificationException from reading the cache mid-update counts as not
 * loaded yet.
 */
package com.zendedex.ccav5;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.zendedex.ccav5.bean.UserBean;
import com.zendedex.ccav5.utils.EaseUIHelper;

import org.junit.Test;

import java.util.ConcurrentModificationException;

import static org.junit.Assert.assertEquals;

public class ChatUsersTest extends AppTest {

    /** The profile the chat UI gets (the cache fills on another thread). */
    private static EaseUser profile(String name) {
        try {
            return EaseUI.getInstance().getUserProfileProvider().getUser(name);
        } catch (ConcurrentModificationException e) {
            // A read that collides with the cache being filled returns a bare profile for the
            // name, just as if nothing had loaded.
            return new EaseUser(name);
        }
    }

    /** The notification text of a message the named chat user sends. */
    private static String notification(String name, String text) {
        // The callbacks are empty; success is detected by polling getCurrentUser below.
        EMClient.getInstance().login(name, "secret", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        waitFor(() -> name.equals(EMClient.getInstance().getCurrentUser()));
        // The message is created as sent by the current chat user, so the displayed text is
        // prefixed with that user's profile nick.
        return EaseUI.getInstance().getNotifier().getNotificationInfoProvider()
                .getDisplayedText(EMMessage.createTxtSendMessage(text, "room"));
    }

    @Test
    public void profilesLoadedFromServerNameTheNotification() throws Exception {
        UserBean user = login();
        String name = user.getEasemobUsername();
        // Fills the cache explicitly, then polls until the user appears in it.
        EaseUIHelper.getInstance().refreshEaseUsers();
        waitFor(() -> {
            try {
                return EaseUIHelper.getInstance().queryEaseUser(name) != null;
            } catch (ConcurrentModificationException e) {
                return false;
            }
        });
        assertEquals(user.getNickName(), profile(name).getNick());
        // Besides adding the nick, the notifier turns the [ok] code into the [表情] placeholder.
        assertEquals(user.getNickName() + ": 进球了 [表情]", notification(name, "进球了 [ok]"));
    }

    @Test
    public void uncachedNameGetsPlaceholderThenServerProfile() throws Exception {
        UserBean user = login();
        String name = user.getEasemobUsername();
        // A name not yet cached first gets a placeholder whose nick is the name itself; the server
        // profile replaces it later.
        assertEquals(name, profile(name).getNick());
        waitFor(() -> user.getNickName().equals(profile(name).getNick()));
        // A name the server does not know keeps the placeholder, so the notification shows the raw
        // name.
        assertEquals("nobody: hi", notification("nobody", "hi"));
    }
}
