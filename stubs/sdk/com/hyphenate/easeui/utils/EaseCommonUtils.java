// Stand-in for EaseUI's EaseCommonUtils (the Hyphenate EaseUI library is not served by any registry).
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Chinese nicknames get "#" here; EaseUI uses their pinyin initial instead.
 */
public class EaseCommonUtils {

    /**
     * 消息的摘要。这个替身只有文字消息，摘要就是它的文字。
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        return message.getText();
    }

    /**
     * 以昵称（没有昵称时用户名）的第一个字母（大写）作为首字母，不是字母时为 "#"。
     */
    public static void setUserInitialLetter(EaseUser user) {
        String name = user.getNick();
        String letter = "#";
        if (name != null && name.length() > 0 && Character.isLetter(name.charAt(0))
                && name.charAt(0) < 128) {
            letter = name.substring(0, 1).toUpperCase();
        }
        user.setInitialLetter(letter);
    }
}
