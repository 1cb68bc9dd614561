// Stand-in for the RongCloud IM SDK (io.rong.*), which cannot be had here: only the members the app calls.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The IM entry point. No server is reached: connecting always succeeds, started conversations are
 * kept in a list (shown by ConversationListFragment) and sent messages are kept for reading back.
 */
public class RongIM {

    private static final RongIM sInstance = new RongIM();
    private static Context sContext;
    private static GroupInfoProvider sGroupInfoProvider;
    private static UserInfoProvider sUserInfoProvider;
    private static ConversationBehaviorListener sConversationBehaviorListener;
    private static ConversationListBehaviorListener sConversationListBehaviorListener;

    private final List<Conversation> mConversations = new ArrayList<Conversation>();
    private final Map<String, Group> mGroups = new HashMap<String, Group>();
    private final Map<String, UserInfo> mUsers = new HashMap<String, UserInfo>();
    private final List<Message> mSentMessages = new ArrayList<Message>();

    private RongIM() {
    }

    /** Keeps the application context. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** Any non-empty token connects; the token itself is reported as the user id. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
        } else {
            callback.onSuccess(token);
        }
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        sGroupInfoProvider = provider;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        sConversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        sConversationListBehaviorListener = listener;
    }

    /** The listener set last, or null; ConversationListFragment asks it about row clicks. */
    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return sConversationListBehaviorListener;
    }

    /** Nothing to close: the stand-in holds no connection. */
    public void disconnect() {
    }

    /**
     * Records the conversation (most recent first, once per type and target) and opens
     * rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=.. in the app, with the bundle as extras.
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId,
                                  String title, Bundle bundle) {
        for (Iterator<Conversation> it = mConversations.iterator(); it.hasNext(); ) {
            Conversation c = it.next();
            if (c.getConversationType() == type && targetId.equals(c.getTargetId())) {
                it.remove();
            }
        }
        mConversations.add(0, new Conversation(type, targetId, title));
        String pkg = context.getPackageName();
        Uri.Builder uri = Uri.parse("rong://" + pkg).buildUpon().appendPath("conversation")
                .appendPath(type.getName()).appendQueryParameter("targetId", targetId);
        // A push may carry no title; "title=null" would then show as the screen title.
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.putExtras(bundle);
        intent.setPackage(pkg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The conversations started so far, most recent first. */
    public List<Conversation> getConversationList() {
        return mConversations;
    }

    public void refreshGroupInfoCache(Group group) {
        mGroups.put(group.getId(), group);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        mUsers.put(userInfo.getUserId(), userInfo);
    }

    /** The group last given to refreshGroupInfoCache with this id, or null. */
    public Group getGroupInfo(String groupId) {
        return mGroups.get(groupId);
    }

    /** The user last given to refreshUserInfoCache with this id, or null. */
    public UserInfo getUserInfo(String userId) {
        return mUsers.get(userId);
    }

    /** "Sends" at once: the message is kept, then onAttached and onSuccess are called. */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        mSentMessages.add(message);
        callback.onAttached(message);
        callback.onSuccess(message);
    }

    /** The messages sent so far, oldest first. */
    public List<Message> getSentMessages() {
        return mSentMessages;
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** Clicks inside a conversation; returning true means the app handled it. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /** Clicks in the conversation list; returning true means the app handled it. */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation uiConversation);

        boolean onConversationClick(Context context, View view, UIConversation uiConversation);
    }
}
