// Stand-in for EaseUI's EaseNotifier (the Hyphenate EaseUI library is not served by any registry).
package com.hyphenate.easeui.model;

import android.content.Intent;

import com.hyphenate.chat.EMMessage;

/**
 * 新消息通知。这个替身只保存 app 给的通知内容提供者。
 */
public class EaseNotifier {

    public interface EaseNotificationInfoProvider {

        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    private EaseNotificationInfoProvider notificationInfoProvider;

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    /**
     * 新消息的通知文字由它给出。
     */
    public EaseNotificationInfoProvider getNotificationInfoProvider() {
        return notificationInfoProvider;
    }
}
