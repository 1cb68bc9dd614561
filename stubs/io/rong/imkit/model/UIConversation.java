// Stand-in for the RongCloud IM SDK (io.rong.*), which cannot be had here: only the members the app calls.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/** One row of the conversation list, as handed to the list's click listener. */
public class UIConversation {

    private final Conversation.ConversationType mType;
    private final String mTargetId;
    private final String mTitle;

    public UIConversation(Conversation.ConversationType type, String targetId, String title) {
        mType = type;
        mTargetId = targetId;
        mTitle = title;
    }

    public Conversation.ConversationType getConversationType() {
        return mType;
    }

    public String getConversationTargetId() {
        return mTargetId;
    }

    public String getUIConversationTitle() {
        return mTitle;
    }

    @Override
    public String toString() {
        return "UIConversation{type=" + mType + ", targetId=" + mTargetId + ", title=" + mTitle + "}";
    }
}
