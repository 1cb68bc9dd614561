/*
 * Shows and edits the settings of one team, whose id arrives as the "id" intent extra. Every
 * onResume and pull-to-refresh calls getDetailInfo, and showHeadView renders the response: it
 * fills the header rows, feeds the member list adapter and records which member has is_admin set.
 * curUserIsAdmin compares that id with the logged-in user to decide which taps do anything. Name,
 * rule, size and avatar edits all go through updateTeamInfo, which reloads the detail on success.
 * The avatar runs through four steps: pick a photo, crop it, save and upload it, then update the
 * team.
 */
package com.velnenia.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.BaseInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.DialogUtil;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;
import com.velnenia.app.widget.PublicDialog;
import com.velnenia.app.widget.RollDialog;
import com.velnenia.app.widget.RollDialog.onRollclickBtnListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The screen is built from a header view with the team fields and switches, followed by one row
 * per member, all inside a single ListView.
 */
public class TeamSettingActivity extends BaseActivity {

    private ImageView vBack = null;
    private TextView vTitle = null;
    private ListView vList = null;

    private TextView vQuit = null;

    private SwipeRefreshLayout vSwipeRefreshLayout;

    private MemberListAdapter mAdapter;
    private View vHead;

    /**
     * Upper bound for the team-size picker. It is replaced in init by the manager's maximum, and
     * the picker raises it to at least 2.
     */
    private int mLimit = 10;
    /**
     * Id of the member flagged is_admin in the last detail response. It stays null until the first
     * load, so curUserIsAdmin returns false before then.
     */
    private String mAdminUserID = null;

    /**
     * Team id taken from the launching intent. It is sent with every request and passed on to the
     * apply and audit list screens.
     */
    private String mID;

    /**
     * Assigned only in showHeadView, so it is set once a detail response with data has been
     * rendered. setPicToView draws the local crop into it.
     */
    private ImageView vAvatar;

    /**
     * Shows the team size. It is updated optimistically by the picker and then overwritten by
     * number_desc on the next load.
     */
    private TextView vCount;

    // 当前选中的小队人数下标
    private int mCurCountIndex;
    /**
     * A new dialog is created on every tap of the size row; this field only holds the latest one.
     */
    private RollDialog vTypeRollDialog;

    /**
     * 照片选择
     */
    private static final int REQUEST_PHOTO_SELECT = 1;
    /**
     * 头像裁剪
     */
    private static final int REQUEST_PHOTO_CROP = 2;

    /**
     * The layout resource is handed to the base class rather than set in onCreate.
     */
    public TeamSettingActivity() {
        super(R.layout.activity_group_setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vTitle = (TextView) findViewById(R.id.title);
        vList = (ListView) findViewById(R.id.list);

        vQuit = (TextView) findViewById(R.id.quit);

        vSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

    }

    @Override
    protected void init() {
        // Replaces the default of 10 with the configured maximum before any picker can open.
        mLimit = NormalManager.instance().getMaxCountInfo();

        mID = getIntent().getStringExtra("id");

        // The header is inflated once and added before setAdapter, which older ListView versions
        // require; later loads only refill its views.
        vHead = View.inflate(getApplicationContext(), R.layout.header_item_setting,
                null);
        vList.addHeaderView(vHead);

        // Starts with no data; showHeadView supplies the member list once the detail arrives.
        mAdapter = new MemberListAdapter(getApplicationContext(), null);
        vList.setAdapter(mAdapter);

        // Passing null hides the header until the first detail response is rendered.
        showHeadView(null);
    }

    @SuppressWarnings("deprecation")
    private void showHeadView(JSONObject jo) {
        // A null object hides the header. This happens at init and also when a response carries no
        // info.
        if (jo == null) {
            vHead.setVisibility(View.GONE);
        } else {
            vHead.setVisibility(View.VISIBLE);

            JSONArray ja = jo.optJSONArray("members");
            // When members is missing or empty, setDataSource is not called and the adapter keeps
            // the list it last had.
            if (ja != null && ja.length() > 0) {
                List<JSONObject> infoList = new ArrayList<JSONObject>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject info = ja.optJSONObject(i);
                    if (info != null) {

                        // A member counts as admin only when is_admin equals 1. If several entries
                        // carry the flag, the last one in the array wins.
                        int isAdmin = info.optInt("is_admin", 0);
                        if (isAdmin == 1) {
                            User user = new User(info);
                            mAdminUserID = user.getId();
                        }

                        // Every non-null entry is listed, including the admin, who gets the badge
                        // row in bindView.
                        infoList.add(info);
                    }
                }

                mAdapter.setDataSource(infoList);
            }

            LinearLayout vAvatarLayout = (LinearLayout) vHead
                    .findViewById(R.id.avatar_layout);
            vAvatar = (ImageView) vHead.findViewById(R.id.avatar);
            // These listeners are attached again on every load and replace the previous ones. Each
            // one checks admin status when tapped, not when attached.
            vAvatarLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (curUserIsAdmin()) {
                        Intent intent = new Intent(getApplicationContext(),
                                PhotoSelectActivity.class);
                        intent.putExtra("type", true);
                        // The chosen photos come back through the shared application map and are
                        // read in onActivityResult.
                        startActivityForResult(intent, REQUEST_PHOTO_SELECT);
                    }

                }
            });

            LinearLayout vNameLayout = (LinearLayout) vHead
                    .findViewById(R.id.name_layout);
            final TextView vName = (TextView) vHead.findViewById(R.id.name);
            vNameLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (curUserIsAdmin()) {
                        // The name editor is limited to exactly one line. The key "name" is the
                        // field sent to updateTeamInfo.
                        showEditView("name", "小队名称", 1, 1);
                    }
                }
            });

            LinearLayout vCountLayout = (LinearLayout) vHead
                    .findViewById(R.id.count_layout);
            vCount = (TextView) vHead.findViewById(R.id.count_limit);
            vCountLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (curUserIsAdmin()) {
                        // The range runs from 2 to mLimit. For example, mLimit 5 gives the options
                        // 2, 3, 4 and 5. A limit of 0 or 1 is raised to 2 and stays raised,
                        // leaving the single option "2".
                        if (mLimit < 2) {
                            mLimit = 2;
                        }

                        List<BaseInfo<String>> list = new ArrayList<BaseInfo<String>>();
                        for (int number = 2; number < mLimit + 1; number++) {
                            BaseInfo<String> baseInfo = new BaseInfo<>(number + "",
                                    number + "");
                            list.add(baseInfo);
                        }

                        // mCurCountIndex selects the initial row, where index 0 means 2. It only
                        // changes after a pick on this screen, so the picker first opens on "2".
                        vTypeRollDialog = new RollDialog(TeamSettingActivity.this,
                                "single", list, "修改小队人数", mCurCountIndex);
                        vTypeRollDialog
                                .setListener(new onRollclickBtnListener() {

                                    // Left empty; only the single-choice callback below acts on a
                                    // selection.
                                    @Override
                                    public void onclick(BaseInfo<String> leftTxt,
                                            BaseInfo<String> rightTxt, int leftIndex,
                                            int rightIndex) {
                                    }

                                    @Override
                                    public void onsingleClick(
                                            BaseInfo<String> singleTxt, int index) {
                                        if (singleTxt != null) {
                                            // The label and tag change before the server confirms.
                                            // A successful update reloads the detail, which
                                            // replaces the label with number_desc.
                                            vCount.setText(singleTxt.getInfo());
                                            vCount.setTag(singleTxt.getId());

                                            mCurCountIndex = index;

                                            // The id and the info of each option are the same
                                            // number string, so the value sent is the bare number,
                                            // for example "4".
                                            updateTeamInfo("max_number",
                                                    singleTxt.getInfo());
                                        }
                                    }
                                });
                    }
                }
            });

            LinearLayout vRuleLayout = (LinearLayout) vHead
                    .findViewById(R.id.rule_layout);
            final TextView vRule = (TextView) vHead.findViewById(R.id.team_rule);
            vRuleLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (curUserIsAdmin()) {
                        // The team rule editor shows five lines and sends its text under the key
                        // "desc".
                        showEditView("desc", "修改队规", 5, 5);
                    }
                }
            });

            LinearLayout vNewLayout = (LinearLayout) vHead
                    .findViewById(R.id.new_layout);
            final ImageView vNew = (ImageView) vHead.findViewById(R.id.has_new);
            // The new-request marker opens the join requests ("新成员申请"); the row opens the applicants.
            vNew.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The marker is hidden only locally. The next detail load shows it again while
                    // members_audit still has entries.
                    vNew.setVisibility(View.GONE);
                    Intent intent = new Intent(getApplicationContext(), ApplyListActivity.class);
                    intent.putExtra("id", mID);
                    startActivity(intent);
                }
            });

            JSONArray jaAudit = jo.optJSONArray("members_audit");
            // A non-empty members_audit array means there are pending entries, shown by the
            // marker.
            if (jaAudit != null && jaAudit.length() > 0) {
                vNew.setVisibility(View.VISIBLE);
            } else {
                vNew.setVisibility(View.GONE);
            }

            // Only the admin sees the row, so only the admin can open the audit list from it.
            if (curUserIsAdmin()) {
                vNewLayout.setVisibility(View.VISIBLE);
            } else {
                vNewLayout.setVisibility(View.GONE);
            }
            vNewLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(),
                            AuditListActivity.class);
                    intent.putExtra("id", mID);
                    startActivity(intent);
                }
            });

            The6ImageLoader.getInstance().displayCircleImage(jo.optString("avatar"),
                    vAvatar);
            // The title combines the team id and the server's type_name. Missing fields render as
            // empty strings through optString.
            vTitle.setText("小队设置(id " + mID + " " + jo.optString("type_name") + ")");
            vName.setText(jo.optString("name"));
            // Shows the server's number_desc text, not the raw max number chosen in the picker.
            vCount.setText(jo.optString("number_desc"));
            vRule.setText(jo.optString("desc"));

            Switch vMsgSwitch = (Switch) vHead.findViewById(R.id.msg_switch);
            // Checked means close_notification == 1, so the switch means "muted". The state is set
            // after the previous listener is removed and before this pass's listener is attached,
            // so filling it in does not send a request.
            vMsgSwitch.setOnCheckedChangeListener(null);
            vMsgSwitch.setChecked(jo.optInt("close_notification") == 1);
            vMsgSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                        boolean isChecked) {
                    // Each user toggle sends one request. Programmatic state changes cannot reach
                    // here because the listener is attached only after setChecked.
                    setMsgNotification(isChecked);
                }
            });

        }
    }

    /**
     * 设置小队消息免打扰
     * 
     * @param isChecked
     */
    private void setMsgNotification(boolean isChecked) {
        // The status sent is "1" when the switch is checked (notifications muted) and "0"
        // otherwise.
        String status = "0";
        if (isChecked) {
            // 开启
            status = "1";
        }

        NormalManager.instance().setMsgNotificationStatus(mID, status,
                new ContentListener<String>() {

                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // On success the server's message is shown. The switch already holds the
                        // new state, so nothing else is updated.
                        UIUtil.showShortMessage(result);
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    private boolean curUserIsAdmin() {
        boolean isAdmin = false;

        // An empty logged-in id always yields false. A null mAdminUserID also yields false,
        // because equals(null) is false.
        String curUid = ConfigManager.getUserID();
        if (StringUtil.isEmpty(curUid)) {
            isAdmin = false;
        } else {
            isAdmin = curUid.equals(mAdminUserID);
        }

        return isAdmin;
    }

    @Override
    protected void setListeners() {
        vBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull reloads the whole detail; the spinner is stopped in each of
                // getDetailInfo's outcome callbacks.
                getDetailInfo();
            }
        });

        vQuit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                final PublicDialog dialog = new PublicDialog(TeamSettingActivity.this,
                        "退出小队", "确认要退出小队吗？", "确认", "取消");
                dialog.setOkBtnClicklistener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Quitting uses teamQuit with the current user's own id. The remove button
                        // in the member rows calls the same method with another member's id.
                        NormalManager.instance().teamQuit(mID,
                                ConfigManager.getUserID(),
                                new ContentListener<String>() {

                                    @Override
                                    public void onPreExecute() {
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        // Posts Boolean true on the default EventBus before
                                        // closing, for any subscriber that listens for Boolean
                                        // events.
                                        EventBus.getDefault().post(true);

                                        UIUtil.showShortMessage(result);

                                        dialog.dismiss();
                                        // The screen closes only after a successful quit. On error
                                        // the dialog closes and the user stays on this screen.
                                        finish();
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        dialog.dismiss();

                                        UIUtil.showShortMessage(msg);
                                    }
                                });
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Opens a text dialog whose commit sends the typed text under key. minLines and maxLines set
     * the height of the input box.
     */
    private void showEditView(final String key, final String title,
            final int minLines, final int maxLines) {

        View view = View.inflate(getApplicationContext(), R.layout.view_edit_info,
                null);
        // DialogUtil is built with the application context, but the dialog itself is shown against
        // this activity, which a window needs.
        DialogUtil dialogUtil = new DialogUtil(getApplicationContext());
        dialogUtil.showCustomDialog(this, view);
        // Taken right after showCustomDialog so the commit handler can close this exact dialog.
        final Dialog dialog = dialogUtil.getCurDialog();

        TextView vTitle = (TextView) view.findViewById(R.id.dialog_title);
        vTitle.setText(title);
        final EditText vInfo = (EditText) view.findViewById(R.id.et_info);
        vInfo.setMinLines(minLines);
        vInfo.setMaxLines(maxLines);

        TextView vCommit = (TextView) view.findViewById(R.id.commit);
        vCommit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                String content = vInfo.getText().toString();
                // Empty input sends nothing and leaves the dialog open.
                if (!StringUtil.isEmpty(content)) {
                    updateTeamInfo(key, content);

                    dialog.dismiss();
                }

            }
        });

    }

    /**
     * Shared by the name, rule, size and avatar edits. Success reloads the detail so every header
     * field reflects the server. An error only shows the message and does not reload.
     */
    private void updateTeamInfo(String key, String content) {
        NormalManager.instance().updateTeamInfo(mID, key, content,
                new ContentListener<String>() {

                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        getDetailInfo();

                        UIUtil.showShortMessage(result);
                    }

                    @Override
                    public void onError(String msg) {
                        UIUtil.showShortMessage(msg);
                    }
                });
    }

    /**
     * Binds one member row from a member JSON object, showing admin-only actions according to
     * curUserIsAdmin.
     */
    public class MemberListAdapter extends EfficientAdapter<JSONObject> {

        MemberListAdapter(Context context, List<JSONObject> dataList) {
            super(context, dataList);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_member;
        }

        @Override
        protected void initView(View v) {
            // The holder is created once per row view. Recycled views keep their tag and skip the
            // lookups.
            if (v.getTag() == null) {
                ViewHolder holder = new ViewHolder();
                holder.vAvatar = (ImageView) v.findViewById(R.id.avatar);
                holder.vNickname = (TextView) v.findViewById(R.id.nickname);
                holder.vAddTime = (TextView) v.findViewById(R.id.add_time);
                holder.vAdmin = (TextView) v.findViewById(R.id.admin);
                holder.vRemove = (TextView) v.findViewById(R.id.remove);
                holder.vTransfer = (TextView) v.findViewById(R.id.transfer);
                v.setTag(holder);
            }
        }

        @Override
        protected void bindView(View view, JSONObject info, int pos) {
            final ViewHolder holder = (ViewHolder) view.getTag();

            if (info != null) {
                The6ImageLoader.getInstance().displayCircleImage(
                        info.optString("avatar"), holder.vAvatar);
                final User user = new User(info);
                VelneniaPublicFunction.showNickname(holder.vNickname, user);

                holder.vAddTime.setText("已加入" + info.optString("join_day") + "天");

                // The admin's row shows the badge and no actions. It also records mAdminUserID, so
                // binding updates the admin id as well.
                if (info.optInt("is_admin", 0) == 1) {
                    holder.vAdmin.setVisibility(View.VISIBLE);

                    holder.vRemove.setVisibility(View.GONE);
                    holder.vTransfer.setVisibility(View.GONE);

                    mAdminUserID = user.getId();
                } else {
                    // Admin status is checked at bind time. The remove and transfer buttons appear
                    // only when the viewer is the admin and the row is someone else.
                    if (curUserIsAdmin()) {
                        holder.vRemove.setVisibility(View.VISIBLE);
                        holder.vTransfer.setVisibility(View.VISIBLE);
                    } else {
                        holder.vRemove.setVisibility(View.GONE);
                        holder.vTransfer.setVisibility(View.GONE);
                    }

                    holder.vAdmin.setVisibility(View.GONE);
                }

                // Click handlers are reset on every bind so a recycled row acts on the member it
                // currently shows, captured in user.
                holder.vRemove.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        final PublicDialog dialog = new PublicDialog(
                                TeamSettingActivity.this, "移除",
                                "确定要移除该成员吗？", "确定", "取消");
                        dialog.setOkBtnClicklistener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Removing a member is a teamQuit call with that member's id.
                                // Success reloads the detail, which rebuilds the list without
                                // them.
                                NormalManager.instance().teamQuit(mID, user.getId(),
                                        new ContentListener<String>() {

                                            @Override
                                            public void onPreExecute() {
                                            }

                                            @Override
                                            public void onSuccess(String result) {
                                                getDetailInfo();

                                                dialog.dismiss();

                                                UIUtil.showShortMessage(result);
                                            }

                                            @Override
                                            public void onError(String msg) {
                                                dialog.dismiss();

                                                UIUtil.showShortMessage(msg);
                                            }
                                        });
                            }
                        });
                        dialog.show();
                    }
                });

                // 分配队长
                holder.vTransfer.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        final PublicDialog dialog = new PublicDialog(
                                TeamSettingActivity.this, "分配队长",
                                "确定将队长转移给该成员吗？", "确定", "取消");
                        dialog.setOkBtnClicklistener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Hands the admin role to this member. The reload on success moves
                                // the badge, and the viewer loses the admin actions.
                                NormalManager.instance().changeTeamAdmin(mID,
                                        user.getId(),
                                        new ContentListener<String>() {

                                            @Override
                                            public void onPreExecute() {
                                            }

                                            @Override
                                            public void onSuccess(String result) {
                                                UIUtil.showShortMessage(result);

                                                getDetailInfo();
                                            }

                                            @Override
                                            public void onError(String msg) {
                                                UIUtil.showShortMessage(msg);
                                            }
                                        });
                            }
                        });
                        dialog.show();
                    }
                });

                // Tapping the row opens that member's page, passing the parsed User as the "info"
                // extra.
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(),
                                UserPageActivity.class);
                        intent.putExtra("info", user);
                        startActivity(intent);
                    }
                });
            }
        }

        /**
         * Caches the row's child views so bindView avoids findViewById calls.
         */
        private class ViewHolder {
            private ImageView vAvatar;

            private TextView vNickname;

            private TextView vAddTime;

            private TextView vAdmin;
            private TextView vRemove;
            private TextView vTransfer;

        }
    }

    /**
     * Loads the team detail and renders it. onPreExecute starts the refresh spinner and each
     * outcome stops it. A null result leaves the screen unchanged, while a result whose info is
     * null hides the header.
     */
    private void getDetailInfo() {
        NormalManager.instance().getTeamDetail(mID,
                new ContentListener<ResultInfo<JSONObject>>() {

                    @Override
                    public void onSuccess(ResultInfo<JSONObject> result) {
                        vSwipeRefreshLayout.setRefreshing(false);

                        if (result != null) {
                            JSONObject jo = result.getInfo();

                            showHeadView(jo);

                        }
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

                        // The manager's default network-error handling still runs after the
                        // spinner stops and the message is shown.
                        super.onNetWorkError();
                    }

                    @Override
                    public void onPreExecute() {
                        vSwipeRefreshLayout.setRefreshing(true);
                    }
                });
    }

    @Override
    protected void onResume() {

        // Reloads on every resume, including returns from the apply, audit and user pages and from
        // the crop screen, so changes made elsewhere show up.
        getDetailInfo();

        super.onResume();
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, but the superclass is still called for every
        // result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case REQUEST_PHOTO_SELECT:
                List<String> photos = null;

                // The photo picker hands back its choice through the shared application map under
                // "SelectPhotos", not through data. The entry is removed after reading so a later
                // result cannot reuse it.
                if (TazuApplication.mHashMap
                        .containsKey("SelectPhotos")) {
                    photos = (List<String>) TazuApplication.mHashMap
                            .get("SelectPhotos");

                    TazuApplication.mHashMap.remove("SelectPhotos");
                }
                if (photos != null && photos.size() > 0) {
                    // Only the first selected path is used for the avatar.
                    String localPath = photos.get(0);
                    if (!StringUtil.isEmpty(localPath)) {
                        startPhotoZoom(localPath);
                    }
                }
                break;

            case REQUEST_PHOTO_CROP:
                if (data != null) {
                    setPicToView(data);
                }
                break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 剪裁头像
     */
    public void startPhotoZoom(String fileName) {

        // Requests a square crop scaled to 300 by 300 pixels. return-data asks for the bitmap in
        // the "data" extra, which setPicToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("fullScreen", "true");
        intent.putExtra("return-data", true);

        File file = new File(fileName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(),
                    "com.velnenia.app.fileProvider", file);
            intent.setDataAndType(contentUri, "image/*");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "image/*");
        }

        startActivityForResult(intent, REQUEST_PHOTO_CROP);
    }

    /**
     * 保存剪裁后的头像,并更新小队头像
     * 
     * @param picdata
     */
    private void setPicToView(Intent picdata) {
        // Returns without doing anything when the crop result carries no extras.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // The timestamp keeps each crop in its own file under the image directory.
            String name = "Team_Modify_" + System.currentTimeMillis() + ".jpg";
            String fileName = ConfigManager.IMG_PATH + name;
            VelneniaPublicFunction.saveBitmapToLocal(photo, fileName);

            // The local file is shown at once, before the upload finishes; the server avatar
            // replaces it on the next reload.
            String uri = "file:///" + fileName;
            The6ImageLoader.instance().displayCircleImage(vAvatar, uri);

            // The saved file is uploaded, and the returned path becomes the new avatar through
            // updateTeamInfo.
            uploadImages(fileName);

        }
    }

    // 上传图片
    private void uploadImages(String filePath) {
        // An empty path sends nothing.
        if (!StringUtil.isEmpty(filePath)) {
            List<File> fileList = new ArrayList<File>();
            File uploadFile = new File(filePath);
            fileList.add(uploadFile);

            NormalManager.instance().uploadFiles("uploadimg", fileList,
                    new ContentListener<HashMap<String, String>>() {

                        // Each upload listener owns its own progress dialog. onPreExecute creates
                        // it, and every outcome dismisses it when present.
                        private Dialog mProgressDialog = null;

                        @Override
                        public void onSuccess(HashMap<String, String> result) {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }

                            // A null or empty result map shows no message and leaves the avatar as
                            // the local preview.
                            if (result != null && result.size() > 0) {

                                String avatarPath = null;
                                // Tries the keys dukouimg0, dukouimg1 and so on, one per map
                                // entry, and takes the first one present. A single-entry map
                                // {dukouimg0: path} finds the path at once; a map with other keys
                                // only leaves avatarPath null.
                                for (int i = 0; i < result.size(); i++) {
                                    String key = "dukouimg" + i;
                                    if (result.containsKey(key)) {
                                        avatarPath = result.get(key);

                                        break;
                                    }
                                }

                                if (!StringUtil.isEmpty(avatarPath)) {
                                    // Sends the uploaded path as the team's new avatar; the reload
                                    // after success shows the server copy.
                                    updateTeamInfo("avatar", avatarPath);
                                } else {
                                    UIUtil.showShortMessage("头像更新失败，请重试");
                                }
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }

                            // Any upload error shows the same retry message, whatever the server
                            // returned.
                            UIUtil.showShortMessage("上传图片失败，请重试");
                        }

                        @Override
                        public void onNetWorkError() {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }

                            super.onNetWorkError();
                        }

                        @Override
                        public void onPreExecute() {
                            mProgressDialog = UIUtil.getLoadingDialog(
                                    TeamSettingActivity.this, "上传图片...");
                            mProgressDialog.show();
                        }
                    });

        }
    }
}
