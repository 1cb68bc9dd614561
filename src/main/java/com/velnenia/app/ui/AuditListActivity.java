/*
 * Lists pending requests for one item and lets the viewer pass or ignore each one. The item id
 * comes from the intent. getInfoList fetches the list through NormalManager and gives it to the
 * adapter, both on start and on swipe-to-refresh. Each row's pass and ignore buttons call audit
 * with "Y" or "N" and that user's id. A successful answer reloads the list, so a handled request
 * leaves the list after the server drops it. The isLoading flag is shared across these calls so
 * only one list request runs at a time.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;

import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;

import java.util.List;

import org.json.JSONObject;

public class AuditListActivity extends  BaseActivity  {

    private ImageView vBack=null;
	private ListView vList = null;
    private List<JSONObject> mInfoList = null;
    /**
     * Set true in onPreExecute and cleared in every outcome callback of getInfoList, so calls made
     * while a fetch is in flight are ignored.
     */
    private boolean isLoading = false;
    private SwipeRefreshLayout vSwipeRefreshLayout;
    /**
     * Item id from the "id" extra, used both to fetch the list and in every audit call.
     */
    private String mID;
    private CommentListAdapter mAdapter;

	public AuditListActivity() {
		super(R.layout.activity_audit_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vList = (ListView)findViewById(R.id.list);
        vSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
	}

	@Override
	protected void init() {
        mID = getIntent().getStringExtra("id");
		// Starts with no data; the list fills only when getInfoList succeeds.
		mAdapter = new CommentListAdapter(getApplicationContext(), null);
        vList.setAdapter(mAdapter);
        getInfoList();
	}

	@Override
	protected void setListeners() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AuditListActivity.this.finish();
            }
        });
        vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getInfoList();
            }
        });
	}


    private void getInfoList(){
        // Stops a swipe refresh or a post-audit reload from starting a second fetch while one is
        // running.
        if (isLoading) return;
        NormalManager.instance().getAuditList(mID, new ContentListener<ResultInfo<JSONObject>>() {
            private Dialog mProgressDialog = null;

            @Override
            public void onSuccess(ResultInfo<JSONObject> result) {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
                // Stops the swipe spinner whether the fetch was started by pull-to-refresh or not.
                vSwipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                // A null result leaves the rows already shown in place.
                if (result != null) {
                    mInfoList = result.getInfoList();
                    mAdapter.setDataSource(mInfoList);
                }
            }

            @Override
            public void onError(String msg) {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
                isLoading = false;
                UIUtil.showShortMessage(msg);
                vSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNetWorkError() {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
                isLoading = false;
                UIUtil.showNetErrorMessage();
                vSwipeRefreshLayout.setRefreshing(false);
                super.onNetWorkError();
            }

            @Override
            public void onPreExecute() {
                isLoading = true;
                mProgressDialog = UIUtil.getLoadingDialog(AuditListActivity.this, getResources().getString(R.string.loading));
                mProgressDialog.show();
            }

        });
    }

    /**
     * status is "Y" from the pass button or "N" from the ignore button. Success shows the server
     * message and reloads the list. Errors only show the message, so the row stays until the next
     * refresh.
     */
    private void audit(String status, String uid){
        NormalManager.instance().audit(mID, uid, status, new ContentListener<String>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(String result) {
                UIUtil.showShortMessage(result);
                getInfoList();
            }

            @Override
            public void onError(String msg) {
                UIUtil.showShortMessage(msg);

            }
        });

    }

    public class CommentListAdapter extends EfficientAdapter<JSONObject>{

        CommentListAdapter(Context con, List<JSONObject> listSrouce) {
            super(con, listSrouce);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_member;
        }

        @Override
        protected void initView(View v) {
            // The tag check makes this setup run once per row view. The fixed labels and
            // visibility set here are not repeated in bindView.
            if(v.getTag()==null) {
                ViewHolder holder = new ViewHolder();
                holder.vAvatar = (ImageView) v.findViewById(R.id.avatar);
                holder.vNickname = (TextView) v.findViewById(R.id.nickname);
                holder.vAddTime = (TextView) v.findViewById(R.id.add_time);
                holder.vAdmin = (TextView) v.findViewById(R.id.admin);
                holder.vAdmin.setVisibility(View.GONE);
                holder.vIgnore = (TextView) v.findViewById(R.id.remove);
                holder.vIgnore.setVisibility(View.VISIBLE);
                holder.vIgnore.setText("忽略");
                holder.vPass = (TextView) v.findViewById(R.id.transfer);
                holder.vPass.setVisibility(View.VISIBLE);
                holder.vPass.setText("通过");
                v.setTag(holder);
            }
        }

        @Override
        protected void bindView(View v, JSONObject info, int pos) {
            // Relies on initView having tagged this view with its ViewHolder.
            ViewHolder holder= (ViewHolder) v.getTag();
            if(info!=null){
                The6ImageLoader.getInstance().displayCircleImage(info.optString("avatar"), holder.vAvatar);
                // Built from the row's JSON; the click handlers below capture it, so each handler
                // acts on the user bound last.
                final User user = new User(info);
                VelneniaPublicFunction.showNickname(holder.vNickname, user);
                // The add-time view is reused here to show the request's "reason" field.
                holder.vAddTime.setText(info.optString("reason"));
                // Listeners are replaced on every bind, because a recycled row view must act on
                // its new row's user and not the previous one.
                holder.vIgnore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        audit("N", user.getId());
                    }
                });
                holder.vPass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        audit("Y", user.getId());
                    }
                });
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), UserPageActivity.class);
                        intent.putExtra("info", user);
                        startActivity(intent);
                    }
                });

            }
        }

        /**
         * Caches the row's child views on the view tag so bindView does not search for them again.
         */
        private class ViewHolder{
            private ImageView vAvatar = null;
            private TextView vNickname = null;
            private TextView vAddTime = null;
            private TextView vAdmin = null;
            private TextView vIgnore = null;
            private TextView vPass = null;

    }
  }

}
