// Stand-in for the Hyphenate chat SDK's EMGroupManager (the real SDK is not served by any registry).
package com.hyphenate.chat;

/**
 * 群组管理。替身没有群组，只有内存里的聊天室（见 EMChatManager）。
 */
public class EMGroupManager {

    EMGroupManager() {
    }

    /**
     * 没有存到本地的群组，没有要加载的。
     */
    public void loadAllGroups() {
    }
}
