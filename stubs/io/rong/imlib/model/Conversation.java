// Stand-in for the RongCloud IM SDK (io.rong.*), which cannot be had here: only the members the app calls.
package io.rong.imlib.model;

import java.util.Locale;

/** A conversation: its type, target id and title. */
public class Conversation {

    private final ConversationType mType;
    private final String mTargetId;
    private final String mTitle;

    public Conversation(ConversationType type, String targetId, String title) {
        mType = type;
        mTargetId = targetId;
        mTitle = title;
    }

    public ConversationType getConversationType() {
        return mType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getConversationTitle() {
        return mTitle;
    }

    public enum ConversationType {
        PRIVATE, GROUP;

        /** The lower-case name, as used in rong:// URIs ("private", "group"). */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
