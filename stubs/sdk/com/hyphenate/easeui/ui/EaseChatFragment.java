// Stand-in for EaseUI's EaseChatFragment (the Hyphenate EaseUI library is not served by any registry).
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;

/**
 * 聊天界面：聊天室里的消息（每条带发送者的昵称）、输入框和发送按钮，界面在代码里搭建。
 * 参数 "userId" 是聊天室 id，"chatType" 是聊天类型（3 为聊天室）。
 */
public class EaseChatFragment extends Fragment {

    /** 聊天室 id */
    protected String toChatUsername;
    protected int chatType;

    private ScrollView scrollView;
    private LinearLayout messageList;
    private EditText inputView;

    public EaseChatFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        toChatUsername = args.getString("userId");
        chatType = args.getInt("chatType");
    }

    /**
     * Builds only a scrolling message list, a text box and a send button in code, whereas the real
     * EaseUI fragment inflates its own layout with a title bar and a fuller input menu.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = getActivity();
        int padding = dp(8);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        scrollView = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        messageList.setPadding(padding, padding, padding, padding);
        scrollView.addView(messageList, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputBar.setPadding(padding, 0, padding, 0);
        inputView = new EditText(context);
        inputView.setHint("说点什么...");
        inputBar.addView(inputView, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(inputView.getText().toString());
            }
        });
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessages();
    }

    /**
     * 以登录的聊天用户发到聊天室。空的文字不发送；未登录时只提示。
     */
    protected void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (!EMClient.getInstance().isLoggedInBefore()) {
            Toast.makeText(getActivity(), "未登录聊天，无法发送", Toast.LENGTH_SHORT).show();
            return;
        }
        // The message gets no chat type here, whereas the real fragment marks it as a group or
        // chat-room message according to chatType before sending it.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        EMClient.getInstance().chatManager().sendMessage(message);
        inputView.setText("");
        refreshMessages();
    }

    /**
     * 重建消息列表。昵称来自 EaseUI 的用户资料提供者，没有时用用户名。
     */
    protected void refreshMessages() {
        messageList.removeAllViews();
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        for (EMMessage message : EMClient.getInstance().chatManager().getMessages(toChatUsername)) {
            String nick = message.getFrom();
            if (provider != null) {
                EaseUser user = provider.getUser(message.getFrom());
                if (user != null) {
                    nick = user.getNick();
                }
            }
            TextView row = new TextView(getActivity());
            row.setPadding(0, dp(4), 0, dp(4));
            row.setText(nick + ": " + EaseCommonUtils.getMessageDigest(message, getActivity()));
            messageList.addView(row);
        }
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
