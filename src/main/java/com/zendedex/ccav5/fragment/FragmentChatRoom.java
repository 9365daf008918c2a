package com.zendedex.ccav5.fragment;

import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * 比赛聊天室：EaseUI 的聊天页面，参数 "userId"(聊天室 id) 和 "chatType"(3)
 */
public class FragmentChatRoom extends EaseChatFragment {
}
