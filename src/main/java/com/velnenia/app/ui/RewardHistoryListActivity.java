/*
 * Shows a list of reward records fetched through NormalManager.getRewardList, one row per JSON
 * record with an avatar, nickname, practice name and date. init binds an adapter that starts with
 * no data to the list view, then starts the fetch. The request listener shows a loading dialog
 * before the call, dismisses it on success or error, and hands a non-empty result to the adapter.
 * Tapping a row's avatar opens UserPageActivity with a User built from that record's "user"
 * object. init reads vList, so findViews must have run first.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;

import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;

import java.util.List;

import org.json.JSONObject;

public class RewardHistoryListActivity extends BaseActivity {
  private ImageView vBack = null;
  private ListView vList = null;

  private List<JSONObject> mInfoList = null;
  private ListAdapter mAdapter = null;

  public RewardHistoryListActivity() {
    super(R.layout.activity_reward_history);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  protected void findViews() {
    vBack = (ImageView) findViewById(R.id.back);
    vList = (ListView) findViewById(R.id.list);
  }

  protected void init() {
    // The adapter starts with a null list, so the list shows no rows until onSuccess calls
    // setDataSource.
    mAdapter = new ListAdapter(getApplicationContext(), null);
    vList.setAdapter(mAdapter);

    getInfoList();
  }

  protected void setListeners() {
    vBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  private void getInfoList() {
    NormalManager.instance().getRewardList(new ContentListener<List<JSONObject>>() {
      // Each request gets its own listener, so this dialog belongs to one fetch: onPreExecute
      // creates it and success or error dismisses it.
      private Dialog mProgressDialog = null;

      @Override
      public void onSuccess(List<JSONObject> result) {
        if (this.mProgressDialog != null) {
          this.mProgressDialog.dismiss();
        }

        if (result != null) {
          mInfoList = result;
          // An empty result leaves the adapter as it was, so rows already shown stay; on the first
          // load the list simply stays empty.
          if (mInfoList != null && mInfoList.size() > 0) {
            mAdapter.setDataSource(mInfoList);
          }
        }
      }

      @Override
      public void onError(String msg) {
        if (this.mProgressDialog != null) {
          this.mProgressDialog.dismiss();
        }
      }

      @Override
      public void onPreExecute() {
        mProgressDialog = UIUtil.getLoadingDialog(RewardHistoryListActivity.this, RewardHistoryListActivity.this.getResources().getString(R.string.loading));
        mProgressDialog.show();
      }

      @Override
      public void onNetWorkError() {
        // The network error message appears only when rows are already on screen; with nothing
        // loaded, this override shows no message.
        if (mInfoList != null && mInfoList.size() != 0) UIUtil.showNetErrorMessage();
        super.onNetWorkError();
      }
    });
  }

  public class ListAdapter extends EfficientAdapter<JSONObject> {
    public ListAdapter(Context context, List<JSONObject> dataList) {
      super(context, dataList);
    }

    @Override
    protected int getItemLayout() {
      return R.layout.item_reward;
    }

    @Override
    protected void initView(View v) {
      // The holder is built once per inflated row view and kept in its tag; bindView reads it back
      // from the tag, so a recycled view skips the findViewById lookups.
      if (v.getTag() == null) {
        ViewHolder holder = new ViewHolder();
        holder.vAvatar = (ImageView) v.findViewById(R.id.avatar);
        holder.vNickname = (TextView) v.findViewById(R.id.nickname);
        holder.vDesc = (TextView) v.findViewById(R.id.desc);
        holder.vDate = (TextView) v.findViewById(R.id.date);
        v.setTag(holder);
      }
    }

    @Override
    protected void bindView(View view, JSONObject info, int pos) {
      ViewHolder holder = (ViewHolder) view.getTag();

      if (info != null) {
        final User user = new User(info.optJSONObject("user"));
        VelneniaPublicFunction.showNickname(holder.vNickname, user);
        The6ImageLoader.instance().displayCircleImage(user.getAvatar(), holder.vAvatar);
        holder.vDesc.setText(info.optString("practice_name"));
        holder.vDate.setText(info.optString("date"));

        // The listener is set again on every bind, so a recycled row opens the user of the record
        // it shows now, not the one it showed before.
        holder.vAvatar.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), UserPageActivity.class);
            intent.putExtra("info", user);
            startActivity(intent);
          }
        });
      }
    }

    private class ViewHolder {
      private ImageView vAvatar;
      private TextView vNickname;
      private TextView vDesc;
      private TextView vDate;
    }
  }
}
