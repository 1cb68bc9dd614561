/*
 * Combines a team summary, a server-supplied list of message entries and an embedded RongIM
 * ConversationListFragment. onCreateView reuses or creates the conversation list as a child
 * fragment, gives it a conversation-list URI and registers a global behavior listener, which
 * onDestroyView clears. It then fetches message info through NormalManager and adds one inflated
 * row per entry to vMsgLayout. onResume re-applies the stored URI and calls onRestoreUI, relying
 * on the fields set in onCreateView.
 */
package com.velnenia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.request.ContentListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

import org.json.JSONArray;
import org.json.JSONObject;

public class VelneniaConversationListFragment extends Fragment {

    private TextView vTeamCount = null;
    private LinearLayout vMsgLayout = null;

    /**
     * Set in onCreateView and used again in onResume, so onResume depends on a view having been
     * created first.
     */
    private ConversationListFragment vConversationListFragment;
    private Uri mUri;

    public static VelneniaConversationListFragment newInstance() {
        VelneniaConversationListFragment newFragment = new VelneniaConversationListFragment();
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The listener is registered on RongIM statically and calls getActivity() on this
        // fragment, so it is removed together with the view.
        RongIM.setConversationListBehaviorListener(null);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_velnenia_conversationlist, container, false);
        LinearLayout vTeamLayout = (LinearLayout) view.findViewById(R.id.team_layout);
        vTeamCount = (TextView) view.findViewById(R.id.team_count);
        vMsgLayout = (LinearLayout) view.findViewById(R.id.msg_layout);


        // A new child fragment is created and added only when none is already in the container.
        Fragment restored = getChildFragmentManager().findFragmentById(R.id.rong_container);
        // The child manager may hold a restored list after recreation. instanceof is false for
        // null, so a missing fragment gets a new one.
        vConversationListFragment = restored instanceof ConversationListFragment ? (ConversationListFragment) restored : new ConversationListFragment();

        mUri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .build();

        vConversationListFragment.setUri(mUri);

        //会话列表行为监听器
        RongIM.setConversationListBehaviorListener(new MyConversationListBehaviorListener());

        FragmentManager fm = getChildFragmentManager();
        // The isAdded check keeps a restored child from being added to the container a second
        // time.
        if (!vConversationListFragment.isAdded()) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.rong_container, vConversationListFragment);
            transaction.commit();
        }


        vTeamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),TeamActivity.class);
                startActivity(intent);
            }
        });

        // Message rows are requested again on every view creation.
        getMsgInfo();


        return view;
    }

    private class MyConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {
        @Override
        public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {

            // Nothing else is done with the click, so tapping an avatar in the list has no effect.
            return true;//拦截用户行为
        }

        @Override
        public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
            return false;//没有拦截行为
        }

        @Override
        public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
            Log.d("2131", "Long CLICK+: " + uiConversation.toString());
            return false;//没有拦截行为
        }

        @Override
        public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
            // The conversation screen receives the title, target id and conversation type both as
            // arguments and in the bundle under "title", "targetId" and "conversationType".
            Conversation.ConversationType mConversationType = uiConversation.getConversationType();//获取会话类型
            String rongId = uiConversation.getConversationTargetId();
            String teamName = uiConversation.getUIConversationTitle();
            //启动会话界面。
            Bundle bundle = new Bundle();
            bundle.putString("title", teamName);
            bundle.putString("targetId", rongId);
            bundle.putSerializable("conversationType", mConversationType);//将ConversationType传递值会话界面。在会话界面单独获取
            RongIM.getInstance().startConversation(getActivity(), mConversationType, rongId, teamName,bundle);
            return true;//拦截行为，不走默认跳转。
        }
    }

    private void getMsgInfo() {
        NormalManager.instance().getMessageInfo(new ContentListener<JSONObject>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The activity check matters because showMessage inflates rows with getActivity().
                // A response after detaching is dropped.
                if (jsonObject != null && getActivity() != null) {
                    // optInt gives 0 when "group_count" is absent, so the summary then shows a
                    // count of 0.
                    int groupCount = jsonObject.optInt("group_count");
                    vTeamCount.setText("当前共有" + groupCount + "个小队，");
                    JSONArray jaMsg = jsonObject.optJSONArray("list");
                    if (jaMsg != null) {
                        // Old rows are cleared only when a "list" array is present. A response
                        // without it leaves the previous rows in place, and a repeat response
                        // replaces rows rather than appending them.
                        vMsgLayout.removeAllViews();
                        for (int i = 0; i < jaMsg.length(); i++) {
                            JSONObject joMsg = jaMsg.optJSONObject(i);
                            if (joMsg != null) {
                                showMessage(joMsg);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String err) {

            }
        });
    }

    private void showMessage(JSONObject jo) {
        if (jo != null) {
            LinearLayout view = (LinearLayout) View.inflate(getActivity(), R.layout.view_msg, null);
            ImageView vAvatar = (ImageView) view.findViewById(R.id.avatar);
            TextView vName = (TextView) view.findViewById(R.id.name);
            The6ImageLoader.instance().displayCircleImage(vAvatar, jo.optString("icon"));
            String name = jo.optString("name");
            vName.setText(name);
            // Captured per row for the click handler; the type goes to MessageActivity as a
            // string, so 3 becomes "3".
            final int type = jo.optInt("type");
            final String title = jo.optString("title");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(),MessageActivity.class);
                    intent.putExtra("type",type+"");
                    intent.putExtra("info", title);
                    startActivity(intent);
                }
            });
            vMsgLayout.addView(view);
        }
    }



    @Override
    public void onResume() {
        Log.d("1111", "qwqwqw+：onResume");

        // The URI is re-applied and the child UI restored before super.onResume runs.
        vConversationListFragment.setUri(mUri);
        vConversationListFragment.onRestoreUI();
        super.onResume();
    }
}
