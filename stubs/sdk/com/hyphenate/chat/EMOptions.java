// Stand-in for the Hyphenate chat SDK's EMOptions (the real SDK is not served by any registry).
package com.hyphenate.chat;

/**
 * 聊天的设置，只保存所给的值。
 */
public class EMOptions {

    private boolean acceptInvitationAlways;
    private boolean requireAck;
    private boolean requireDeliveryAck;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }
}
