// Stand-in for the RongCloud IM SDK (io.rong.*), which cannot be had here: only the members the app calls.
package io.rong.imlib.model;

/** A message to a conversation: the target, the conversation type and the content. */
public class Message {

    private final String mTargetId;
    private final Conversation.ConversationType mType;
    private final MessageContent mContent;

    private Message(String targetId, Conversation.ConversationType type, MessageContent content) {
        mTargetId = targetId;
        mType = type;
        mContent = content;
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        return new Message(targetId, type, content);
    }

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mType;
    }

    public MessageContent getContent() {
        return mContent;
    }
}
