// Stand-in for the RongCloud IM SDK (io.rong.*), which cannot be had here: only the members the app calls.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

/**
 * Lists the conversations started so far through RongIM, one title per row. A row click goes to
 * the ConversationListBehaviorListener; if none handles it, the conversation is started.
 */
public class ConversationListFragment extends Fragment {

    private Uri mUri;
    private ArrayAdapter<Conversation> mAdapter;

    /** Kept only: the stand-in lists every conversation, whatever the URI says. */
    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        mAdapter = new ArrayAdapter<Conversation>(getActivity(), android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getConversationTitle());
                return row;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = mAdapter.getItem(position);
                UIConversation ui = new UIConversation(c.getConversationType(), c.getTargetId(),
                        c.getConversationTitle());
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(getActivity(), view, ui)) {
                    RongIM.getInstance().startConversation(getActivity(), c.getConversationType(),
                            c.getTargetId(), c.getConversationTitle(), new Bundle());
                }
            }
        });
        onRestoreUI();
        return listView;
    }

    /** Reloads the rows from RongIM; does nothing before the view exists. */
    public void onRestoreUI() {
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.addAll(RongIM.getInstance().getConversationList());
        }
    }
}
