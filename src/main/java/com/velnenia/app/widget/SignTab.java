/*
 * Supplies an emoticon-panel tab for the Rong IM kit: a tab icon plus a pager whose preset cells
 * are filled from the phrase list given to the constructor. The pager collects the cells of five
 * rows in order and pairs them index by index with the phrases. Tapping a filled cell sends its
 * phrase as a text message to a group conversation. The phrase list is the only state the tab
 * keeps.
 */
package com.velnenia.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板中的快捷语tab页，点击条目即把对应文本作为消息发送到当前群聊
 */
public class SignTab implements IEmoticonTab {
    /**
     * Phrases in display order; index i goes to the i-th cell counted across the rows from top to
     * bottom. The list is held as passed, not copied.
     */
    private List<String> mInfoList;

    public SignTab(List<String> infoList){
        mInfoList = infoList;
    }


    @Override
    public Drawable obtainTabDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.ic_sign);
    }

    @Override
    public View obtainTabPager(Context context) {
        // Cells are gathered row by row, left to right within a row, so list order follows the
        // reading order of the layout.
        View view = View.inflate(context, R.layout.view_sign, null);
        LinearLayout vLayout01 = (LinearLayout)view.findViewById(R.id.layout01);
        LinearLayout vLayout02 = (LinearLayout)view.findViewById(R.id.layout02);
        LinearLayout vLayout03 = (LinearLayout)view.findViewById(R.id.layout03);
        LinearLayout vLayout04 = (LinearLayout)view.findViewById(R.id.layout04);
        LinearLayout vLayout05 = (LinearLayout)view.findViewById(R.id.layout05);
        List<View> subViewList = new ArrayList<View>();
        for (int i=0;i<vLayout01.getChildCount();i++){
            subViewList.add(vLayout01.getChildAt(i));
        }
        for (int i=0;i<vLayout02.getChildCount();i++){
            subViewList.add(vLayout02.getChildAt(i));
        }
        for (int i=0;i<vLayout03.getChildCount();i++){
            subViewList.add(vLayout03.getChildAt(i));
        }
        for (int i=0;i<vLayout04.getChildCount();i++){
            subViewList.add(vLayout04.getChildAt(i));
        }
        for (int i=0;i<vLayout05.getChildCount();i++){
            subViewList.add(vLayout05.getChildAt(i));
        }

        // Only as many cells as both sides have are filled. Example: 12 cells and 5 phrases fill
        // cells 0 to 4; cells 5 to 11 keep whatever visibility the layout gives them and get no
        // listener.
        int size = Math.min(subViewList.size(),mInfoList.size());
        for (int i=0;i<size;i++){
            View subView = subViewList.get(i);
            TextView strView = (TextView)subView.findViewById(R.id.text_str);
            // A fresh final local per pass lets each listener send its own phrase rather than one
            // shared value.
            final String str = mInfoList.get(i);
            strView.setText(str);

            subView.setVisibility(View.VISIBLE);
            subView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendMessage(str);
                }
            });
        }

        return view;
    }

    @Override
    public void onTableSelected(int i) {

    }


    /**
     * Wraps the text as a Rong text message addressed to the group whose id is in
     * ConfigManager.mTargetID at the moment of the tap, then sends it through RongIM. The two null
     * arguments are the push content and push data. The callback bodies are empty, so the outcome
     * of sending is not acted on here.
     */
    private void sendMessage(String msg){
        TextMessage myTextMessage = TextMessage.obtain(msg);
        io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(ConfigManager.mTargetID, Conversation.ConversationType.GROUP, myTextMessage);
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }


}
