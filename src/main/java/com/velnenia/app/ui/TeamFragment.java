/*
 * Builds the team home tab: category tiles laid out two per row, up to four recommended teams, and
 * a link to the full recommended list. getGroupIndex loads the recommendations when the view is
 * created, on swipe-to-refresh, and whenever a true Boolean is posted on the default EventBus. The
 * category tiles come from NormalManager.getGroupCategoryInfo without a request callback and are
 * added once per view creation. Tapping a category or the "all" link opens TeamListActivity with a
 * "typeInfo" path, and tapping a recommended team opens TeamDetailActivity with that team's id.
 */
package com.velnenia.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class TeamFragment extends Fragment {

    private SwipeRefreshLayout vSwipeRefreshLayout;

    private LinearLayout vReommLayout01;
    private LinearLayout vReommLayout02;

    /**
     * The four fixed slots for recommended teams; data past the fourth entry has no slot.
     */
    private LinearLayout vTeam01;
    private LinearLayout vTeam02;
    private LinearLayout vTeam03;
    private LinearLayout vTeam04;

    private final String NEW_KEY = "has_new";
    private List<JSONObject> mMyTeamList;
    private boolean isLoading = false;

    public TeamFragment() {
        // Required empty public constructor
    }

    public static TeamFragment newInstance() {
        TeamFragment newFragment = new TeamFragment();
        return newFragment;
    }

    /**
     * Registering here and unregistering in onDestroy ties the EventBus subscription to the
     * fragment instance, not its view, so events can arrive while no view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team, container, false);

        vSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        vReommLayout01 = (LinearLayout) view.findViewById(R.id.reomm_layout01);
        vReommLayout02 = (LinearLayout) view.findViewById(R.id.reomm_layout02);

        vTeam01 = (LinearLayout) view.findViewById(R.id.recomm_team01);
        vTeam02 = (LinearLayout) view.findViewById(R.id.recomm_team02);
        vTeam03 = (LinearLayout) view.findViewById(R.id.recomm_team03);
        vTeam04 = (LinearLayout) view.findViewById(R.id.recomm_team04);

        // Category rows are appended to this container each time onCreateView runs; a fresh
        // inflate gives an empty container, so rows are not duplicated.
        LinearLayout vCategoryLayout = (LinearLayout) view.findViewById(R.id.category_layout);
        showCategoryInfo(vCategoryLayout);

        // The first load starts here without turning on the refresh spinner; only a swipe shows
        // it.
        getGroupIndex();

        vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGroupIndex();
            }
        });

        TextView vAllRecomm = (TextView) view.findViewById(R.id.all_recomm);
        vAllRecomm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TeamListActivity.class);
                intent.putExtra("type", "推荐");
                // "group/recomm" selects the recommended list in TeamListActivity, while the
                // category tiles pass "group/list" together with a category id.
                intent.putExtra("typeInfo", "group/recomm");
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Shows both recommendation rows and fills slots in order, or hides both rows when the list is
     * null or empty. With six entries, indexes 4 and 5 get a null layout and showSingleRecomm
     * ignores them. With two entries, slots three and four are left untouched, so they keep any
     * content from an earlier load.
     */
    private void showRecommTeam(List<JSONObject> infoList) {
        if (infoList == null || infoList.size() == 0) {
            vReommLayout01.setVisibility(View.GONE);
            vReommLayout02.setVisibility(View.GONE);
        } else {
            vReommLayout01.setVisibility(View.VISIBLE);
            vReommLayout02.setVisibility(View.VISIBLE);

            for (int i = 0; i < infoList.size(); i++) {
                JSONObject jo = infoList.get(i);
                LinearLayout vTeamLayout = null;

                if (i == 0) {
                    vTeamLayout = vTeam01;
                } else if (i == 1) {
                    vTeamLayout = vTeam02;
                } else if (i == 2) {
                    vTeamLayout = vTeam03;
                } else if (i == 3) {
                    vTeamLayout = vTeam04;
                }

                showSingleRecomm(vTeamLayout, jo);
            }
        }
    }

    /**
     * Fills one recommendation slot and makes it open TeamDetailActivity with the team's "id".
     * Nothing is drawn when either the slot or the data is null.
     */
    private void showSingleRecomm(LinearLayout vTeamLayout, final JSONObject data) {
        if (vTeamLayout != null && data != null) {
            ImageView vThumb = (ImageView) vTeamLayout.findViewById(R.id.thumb);
            TextView vName = (TextView) vTeamLayout.findViewById(R.id.team_name);
            TextView vType = (TextView) vTeamLayout.findViewById(R.id.team_type);
            TextView vNumber = (TextView) vTeamLayout.findViewById(R.id.team_number);

            The6ImageLoader.getInstance().displayCircleImage(data.optString("avatar"), vThumb);

            vName.setText(data.optString("name"));
            vType.setText(data.optString("type_name"));
            vNumber.setText("(" + data.optString("number_desc") + ")");

            vTeamLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TeamDetailActivity.class);
                    intent.putExtra("id", data.optString("id"));
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * Lays the categories out in pairs, one inflated row per pair. With five categories the loop
     * runs at i = 0, 2 and 4, giving three rows, and the last row gets a null right half. A null
     * or empty array adds no rows.
     */
    private void showCategoryInfo(LinearLayout rootView) {
        JSONArray jaCategory = NormalManager.instance().getGroupCategoryInfo();
        if (jaCategory == null || jaCategory.length() == 0) {
            return;
        }

        for (int i = 0; i < jaCategory.length(); i += 2) {
            JSONObject info01 = jaCategory.optJSONObject(i);
            JSONObject info02 = null;

            if (i + 1 < jaCategory.length()) {
                info02 = jaCategory.optJSONObject(i + 1);
            }

            View view = createSingleLineView(info01, info02);

            if (view != null) {
                rootView.addView(view);
            }
        }
    }

    /**
     * Builds one row from a left and a right category and returns null when both are null, which
     * the caller skips. A half is made visible and clickable only when its data is present;
     * otherwise it stays as the layout defines it.
     */
    private View createSingleLineView(final JSONObject info01, final JSONObject info02) {
        // create view from xml
        View view = View.inflate(getActivity(), R.layout.tem_kind_layout, null);

        // left layout
        RelativeLayout vKindLayout01 = (RelativeLayout) view.findViewById(R.id.kind01_layout);
        ImageView vBg01 = (ImageView) view.findViewById(R.id.bg01);
        TextView vName01 = (TextView) view.findViewById(R.id.name01);
        TextView vCount01 = (TextView) view.findViewById(R.id.count01);

        // right layout
        RelativeLayout vKindLayout02 = (RelativeLayout) view.findViewById(R.id.kind02_layout);
        ImageView vBg02 = (ImageView) view.findViewById(R.id.bg02);
        TextView vName02 = (TextView) view.findViewById(R.id.name02);
        TextView vCount02 = (TextView) view.findViewById(R.id.count02);

        if (info01 == null && info02 == null) {
            view = null;
        } else {
            // init left layout
            if (info01 != null) {
                vKindLayout01.setVisibility(View.VISIBLE);

                The6ImageLoader.getInstance().displayImage(info01.optString("cover"), vBg01);
                vName01.setText(info01.optString("name"));
                // The count label and the TeamListActivity title are both built from the same
                // "number" field, so a category with number 12 shows "12个小队" on the tile and
                // "name(12个小队)" as the list type.
                vCount01.setText(info01.optString("number") + "个小队");

                vKindLayout01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), TeamListActivity.class);
                        intent.putExtra("id", info01.optString("id"));
                        intent.putExtra("type", info01.optString("name") + "(" + info01.optString("number") + "个小队)");
                        intent.putExtra("typeInfo", "group/list");
                        startActivity(intent);
                    }
                });
            }

            // init right layout
            if (info02 != null) {
                vKindLayout02.setVisibility(View.VISIBLE);

                The6ImageLoader.getInstance().displayImage(info02.optString("cover"), vBg02);
                vName02.setText(info02.optString("name"));
                vCount02.setText(info02.optString("number") + "个小队");

                vKindLayout02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), TeamListActivity.class);
                        intent.putExtra("id", info02.optString("id"));
                        intent.putExtra("type", info02.optString("name") + "(" + info02.optString("number") + "个小队)");
                        intent.putExtra("typeInfo", "group/list");
                        startActivity(intent);
                    }
                });
            }
        }

        return view;
    }

    /**
     * Requests the recommended teams and passes them to showRecommTeam. Every outcome stops the
     * refresh spinner, so a swipe that ends in an error or a network failure does not leave it
     * spinning.
     */
    private void getGroupIndex() {
        NormalManager.instance().getGroupIndex(new ContentListener<List<JSONObject>>() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(List<JSONObject> result) {
                vSwipeRefreshLayout.setRefreshing(false);
                // A null or empty result hides the recommendation rows through showRecommTeam's
                // first branch.
                showRecommTeam(result);
            }

            @Override
            public void onError(String msg) {
                vSwipeRefreshLayout.setRefreshing(false);
                UIUtil.showShortMessage(msg);
            }

            @Override
            public void onNetWorkError() {
                vSwipeRefreshLayout.setRefreshing(false);
                UIUtil.showNetErrorMessage();
                super.onNetWorkError();
            }

        });
    }

    /**
     * Reloads the recommendations when another part of the app posts Boolean true; false is
     * ignored. ThreadMode.MAIN runs this on the UI thread, which the view updates in
     * getGroupIndex's callbacks depend on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Boolean updateTeam) {
        if (updateTeam) {
            getGroupIndex();
        }
    }
}
