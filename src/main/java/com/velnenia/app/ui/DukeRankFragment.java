/*
 * Shows one leaderboard and the current user's own entry, for the rank type read from the "type"
 * argument. onCreateView binds the adapter created in onAttach, then asks UserManager.getRankInfo
 * for that type. On success the callback stores the row list in mInfoList, fills the own-entry row
 * from the extra JSON and hands the list to the adapter. The click listener and the error
 * callbacks read the same mInfoList. Tapping a row opens UserPageActivity with a User built from
 * that row, unless the row is the signed-in user's.
 */
package com.velnenia.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.RankInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;

import java.util.List;

import org.json.JSONObject;

public class DukeRankFragment extends Fragment {

    private ListView vList = null;

    private RankListAdapter mAdapter = null;

    /**
     * Null until the first successful response and kept across view recreation. The click listener
     * uses it to find the tapped row, and the error and pre-execute callbacks test it for
     * emptiness.
     */
    private List<RankInfo> mInfoList = null;

    /**
     * Stays null when no arguments bundle was set, and is then passed as null to getRankInfo.
     */
    private String mType = null;

    /**
     * Own-entry row; setMyInfo looks up its children, so it must be assigned in onCreateView
     * before any response arrives.
     */
    private RelativeLayout vItemLayout;

    /**
     * Sets no arguments; the caller must call setArguments with a "type" string before the
     * fragment attaches, as DukeRankingActivity does.
     */
    public static DukeRankFragment newInstance() {
        DukeRankFragment newFragment = new DukeRankFragment();
        return newFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The adapter is built here, before onCreateView, so vList.setAdapter never receives null;
        // it starts with a null data source.
        mAdapter = new RankListAdapter(getActivity(), null);
        // Arguments are read at attach time, so setArguments called after attaching would not
        // change mType.
        Bundle mBundle = getArguments();
        if(mBundle != null){
            mType = mBundle.getString("type");
        }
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);

        vItemLayout = (RelativeLayout) view.findViewById(R.id.item_rank);
        vList = (ListView) view.findViewById(R.id.list);
        vList.setAdapter(mAdapter);
        // On first creation this passes null. When the view is rebuilt on the same fragment
        // instance, it passes the list from an earlier response.
        mAdapter.setDataSource(mInfoList);

        vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // Bounds check, so a position beyond the current list does nothing.
                if (mInfoList != null && mInfoList.size() > pos) {
                    Intent intent = new Intent(getActivity(),UserPageActivity.class);
                    RankInfo info = mInfoList.get(pos);
                    if (info != null) {
                        String uid = ConfigManager.getUserID();
                        // Only the signed-in user's own row is ignored. With no stored user id
                        // (null), every row opens a profile.
                        if (uid == null || !uid.equals(info.getUid())) {
                            User user = new User();
                            user.setId(info.getUid());
                            user.setNickname(info.getNickname());
                            user.setAvatar(info.getAvatar());
                            user.setTitle(info.getTitle());
                            user.setTitleColor(info.getTitleColor());

                            // The User carries only the fields the rank row provides: id,
                            // nickname, avatar, title and title color.
                            intent.putExtra("info", user);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        // A new request is sent each time the view is created, so rebuilding the view refreshes
        // the data.
        getInfoList();

        return view;
    }


    /**
     * A null jo leaves the own-entry row as it was. The rank view shows the server's "rank".
     */
    private void setMyInfo(JSONObject jo) {
        // The getActivity check skips a response that arrives after the fragment has detached.
        // optString returns "" for missing keys, so absent fields show as empty text.
        if (jo != null && getActivity() != null) {
            TextView vRank = (TextView) vItemLayout.findViewById(R.id.rank);
            ImageView vAvatar = (ImageView) vItemLayout.findViewById(R.id.avatar);
            TextView vNickname = (TextView) vItemLayout.findViewById(R.id.nickname);
            TextView vValue = (TextView) vItemLayout.findViewById(R.id.value);

            vRank.setText(jo.optString("rank"));
            vRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

            The6ImageLoader.instance().displayCircleImage(vAvatar, jo.optString("avatar"));

            String nickname = jo.optString("nickname");
            String title = jo.optString("title");
            if(StringUtil.isEmpty(title)){
                vNickname.setText(nickname);
            }else {
                // For nickname "Ann" and title "Duke", showStr is "Ann ·Duke" (length 9). The call
                // below passes 4 and 9, which are the index of "·" and the string's end.
                String showStr = nickname + " \u00b7" + title;
                String strColor = jo.optString("title_color");
                // Falls back to 0 when no title_color is sent, or text that Color.parseColor
                // cannot parse (it throws IllegalArgumentException).
                int color = 0;
                if (!StringUtil.isEmpty(strColor)){
                    try {
                        color = Color.parseColor(strColor);
                    } catch (IllegalArgumentException e) {
                    }
                }
                VelneniaPublicFunction.setTextViewMultiColor(vNickname, showStr, nickname.length()+1, showStr.length(), color);
            }

            // The value text is shown as the server sends it, with no formatting.
            vValue.setText(jo.optString("val"));
        }
    }

    private void getInfoList() {
        UserManager.instance().getRankInfo(mType, new ContentListener<ResultInfo<RankInfo>>() {

            // Held per request so that onSuccess and onError can dismiss the dialog that
            // onPreExecute may have created.
            private Dialog mProgressDialog = null;

            @Override
            public void onSuccess(ResultInfo<RankInfo> info) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                if (info != null) {
                    // Replaces the list even when the response list is null. The own entry is set
                    // before the adapter is refreshed.
                    mInfoList = info.getInfoList();
                    setMyInfo(info.getExtraInfo());
                    mAdapter.setDataSource(mInfoList);
                }
            }

            @Override
            public void onError(String err) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // If nothing has been shown yet, the error goes to setBlakLayoutStatus with 3. If
                // rows are already shown, they stay and only a short message with err appears.
                if (mInfoList == null || mInfoList.size() == 0) {
                    setBlakLayoutStatus(3);
                } else {
                    UIUtil.showShortMessage(err);
                }
            }

            @Override
            public void onNetWorkError() {
                // Same choice as onError, but with status 1 and the stock network message; the
                // ContentListener default runs afterwards.
                if (mInfoList == null || mInfoList.size() == 0) {
                    setBlakLayoutStatus(1);
                } else {
                    UIUtil.showNetErrorMessage();
                }
                super.onNetWorkError();
            }

            @Override
            public void onPreExecute() {
                // A loading dialog appears only on the first load; a refresh while rows are shown
                // runs without one.
                if (mInfoList == null || mInfoList.size() == 0) {
                    mProgressDialog = UIUtil.getLoadingDialog(getActivity(),
                            getResources().getString(R.string.loading));
                    mProgressDialog.show();
                }
            }
        });
    }

    private void setBlakLayoutStatus(int i) {

    }


    /**
     * initView builds a holder only for a view without a tag, so a recycled view keeps its holder.
     * bindView casts that tag, so initView must have run on a view before it is bound.
     */
    public class RankListAdapter extends EfficientAdapter<RankInfo> {

        public RankListAdapter(Context context, List<RankInfo> dataSource) {
            super(context, dataSource);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_rank;
        }

        @Override
        protected void initView(View view) {
            ViewHolder holder = null;
            if (view.getTag() == null) {
                holder = new ViewHolder();
                holder.vRank = (TextView) view.findViewById(R.id.rank);
                holder.vAvatar = (ImageView) view.findViewById(R.id.avatar);
                holder.vNickname = (TextView) view.findViewById(R.id.nickname);
                // Rank rows show no time, so the time view is hidden and the nickname is centered
                // vertically in its place.
                RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) holder.vNickname.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.vNickname.setLayoutParams(params);
                holder.vTime = (TextView) view.findViewById(R.id.time);
                holder.vTime.setVisibility(View.GONE);
                holder.vVaule = (TextView) view.findViewById(R.id.value);
                view.setTag(holder);
            }
        }

        @Override
        protected void bindView(View view, RankInfo info, int pos) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (info != null) {
                // The rank is derived from the list position rather than a server field: position
                // 0 shows "1" and position 9 shows "10". The own-entry row instead shows the
                // server's "rank".
                holder.vRank.setText((pos+1) + "");
                The6ImageLoader.instance().displayCircleImage(holder.vAvatar, info.getAvatar());
                if(StringUtil.isEmpty(info.getTitle())){
                    holder.vNickname.setText(info.getNickname());
                }else {
                    String showStr = info.getNickname() + " \u00b7" + info.getTitle();
                    // Here the title color comes straight from RankInfo.getTitleColor, while
                    // setMyInfo parses a color string. The span indices follow the same rule as in
                    // setMyInfo.
                    VelneniaPublicFunction.setTextViewMultiColor(holder.vNickname, showStr, info.getNickname().length()+1, showStr.length(), info.getTitleColor());
                }

                holder.vVaule.setText(info.getVal());
            }
        }

        private class ViewHolder {
            private TextView vRank;
            private ImageView vAvatar;
            private TextView vNickname;
            private TextView vTime;
            private TextView vVaule;

        }
    }
}
