/*
 * Paged user search results with pull-to-refresh and loading on scroll. search(keyword) and a pull
 * both reset to page 1, raise mSearchSeq, clear isLoading and call getInfoList. Scrolling near the
 * end requests the next page while mCurPage is at most mTotalPage. Each request captures the
 * sequence number at send time, and its callbacks ignore the reply if a newer search or refresh
 * has started, so a late reply to an old query cannot overwrite newer rows. Page 1 replaces
 * mInfoList, later pages are appended, and mCurPage moves forward after each success. Row taps
 * open UserPageActivity, and the follow button updates its look at once and then calls followUser.
 */
package com.velnenia.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.RankInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchUserFragment extends Fragment {
  private SwipeRefreshLayout vSwipeRefreshLayout;
  private ListView vList = null;

  private UserListAdapter mAdapter = null;
  private List<RankInfo> mInfoList = null;
  /**
   * Stays 0 until the first reply arrives. Because mCurPage starts at 1, the check 1 <= 0 fails,
   * so scrolling cannot trigger a load before any search.
   */
  private int mTotalPage = 0;
  /**
   * The page the next request will ask for. It is reset to 1 by search and refresh and goes up by
   * one after each success.
   */
  private int mCurPage = 1;
  /**
   * Set in onPreExecute. It is cleared by a current-sequence success or error, and by search or
   * refresh.
   */
  private boolean isLoading = false;
  private String mKey = null;
  /**
   * Goes up by one on every search and refresh. Replies whose captured seq differs are ignored.
   */
  private int mSearchSeq = 0;

  public static SearchUserFragment newInstance() {
    SearchUserFragment newFragment = new SearchUserFragment();
    return newFragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The adapter is created on attach, before onCreateView needs it.
    mAdapter = new UserListAdapter(getActivity(), null);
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
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_search, container, false);

    vSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

    vList = (ListView) view.findViewById(R.id.list);
    vList.setAdapter(mAdapter);
    // Shows any results already held, for example when the view is rebuilt while the fragment
    // stays alive. Before any search this passes null.
    mAdapter.setDataSource(mInfoList);

    vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position;
        if (mInfoList != null && mInfoList.size() > index) {
          RankInfo info = mInfoList.get(index);
          if (info != null) {
            Intent intent = new Intent(getActivity(), UserPageActivity.class);
            User user = new User();
            user.setId(info.getUid());
            user.setNickname(info.getNickname());
            user.setAvatar(info.getAvatar());
            user.setTitle(info.getTitle());
            user.setTitleColor(info.getTitleColor());
            intent.putExtra("info", user);
            startActivity(intent);
          }
        }
      }
    });

    vList.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: firstVisibleItem 10 and visibleItemCount 8 give lastVisibleItem 18. With 20
        // rows, 18 >= 15, so the next page loads. onScroll fires many times, and the isLoading
        // check in getInfoList stops repeat requests.
        int lastVisibleItem = firstVisibleItem + visibleItemCount;
        if (totalItemCount > 0 && lastVisibleItem >= totalItemCount - 5) {
          // Example: with mTotalPage 3, pages 1 to 3 load. After page 3, mCurPage is 4, the check
          // 4 <= 3 fails, and paging stops.
          if (mCurPage <= mTotalPage) {
            getInfoList();
          }
        }
      }
    });

    vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        mCurPage = 1;
        // Raising the sequence makes any reply still in flight stale, and clearing isLoading keeps
        // that old request from blocking the new one.
        mSearchSeq++;
        isLoading = false;
        getInfoList();
      }
    });

    return view;
  }

  public void search(String keyword) {
    mKey = keyword;
    mCurPage = 1;
    mSearchSeq++;
    isLoading = false;

    getInfoList();
  }

  private void getInfoList() {
    if (isLoading) return;

    // Captured at send time so the callbacks can tell whether a newer search or refresh has
    // started since.
    final int seq = mSearchSeq;
    NormalManager.instance().getSearchUser(mCurPage, mKey, new ContentListener<ResultInfo<RankInfo>>() {
      private Dialog mProgressDialog = null;

      @Override
      public void onSuccess(ResultInfo<RankInfo> result) {
        // The dialog is dismissed before the staleness check, so a dialog opened by an outdated
        // request still closes.
        if (mProgressDialog != null) {
          mProgressDialog.dismiss();
        }
        // A stale reply changes nothing. isLoading was already cleared by the reset that made this
        // reply stale.
        if (seq != mSearchSeq) return;

        vSwipeRefreshLayout.setRefreshing(false);
        isLoading = false;

        if (result != null) {
          mTotalPage = result.getTotalPage();

          // Page 1 replaces the list outright, so a new keyword never mixes with old rows. The new
          // list may be null.
          if (mCurPage == 1) {
            mInfoList = result.getInfoList();

          } else {
            if (mInfoList == null) {
              mInfoList = new ArrayList<RankInfo>();
            }

            List<RankInfo> list = result.getInfoList();
            if (list != null) {
              mInfoList.addAll(list);
            }
          }

          // An empty or null first page clears the rows the adapter already shows.
          mAdapter.setDataSource(mInfoList);
        }

        // Advances even when result is null, so the next load asks for the following page.
        mCurPage++;
      }

      @Override
      public void onError(String msg) {
        if (mProgressDialog != null) {
          mProgressDialog.dismiss();
        }
        if (seq != mSearchSeq) return;

        isLoading = false;
        // The error text is shown only when rows are already listed. An empty list gets no message
        // here.
        if (mInfoList != null && mInfoList.size() != 0) UIUtil.showShortMessage(msg);

        vSwipeRefreshLayout.setRefreshing(false);
      }

      @Override
      public void onNetWorkError() {
        // No seq check and no isLoading reset happen here. The next search or refresh clears
        // isLoading.
        if (mInfoList != null && mInfoList.size() != 0) UIUtil.showNetErrorMessage();

        vSwipeRefreshLayout.setRefreshing(false);
        super.onNetWorkError();
      }

      @Override
      public void onPreExecute() {
        isLoading = true;
        // The blocking dialog appears only for page 1 with nothing on screen. Later pages, and
        // refreshes over rows already shown, load without it.
        if (mCurPage == 1 && (mInfoList == null || mInfoList.size() == 0)) {
          mProgressDialog = UIUtil.getLoadingDialog(getActivity(), getResources().getString(R.string.loading));
          mProgressDialog.show();
        }
      }
    });
  }

  /**
   * followUser is called the same way whatever the current state. On success, the local flag flips
   * to match the button the click already changed. On error, the flag stays put, so the next bind
   * draws the button from the old state.
   */
  private void follow(final RankInfo info) {
    UserManager.instance().followUser(info.getUid(), new ContentListener<String>() {
      @Override
      public void onSuccess(String msg) {
        UIUtil.showShortMessage(msg);
        if (info.isFllow()) {
          info.setFllow(false);
        } else {
          info.setFllow(true);
        }
      }

      @Override
      public void onError(String msg) {
        UIUtil.showShortMessage(msg);
      }

      @Override
      public void onNetWorkError() {
        UIUtil.showNetErrorMessage();
        super.onNetWorkError();
      }

      @Override
      public void onPreExecute() {
      }
    });
  }

  public class UserListAdapter extends EfficientAdapter<RankInfo> {
    public UserListAdapter(Context context, List<RankInfo> dataList) {
      super(context, dataList);
    }

    @Override
    protected int getItemLayout() {
      return R.layout.item_user;
    }

    @Override
    protected void initView(View v) {
      if (v.getTag() == null) {
        ViewHolder holder = new ViewHolder();
        holder.vAvatar = (ImageView) v.findViewById(R.id.img);
        holder.vNickname = (TextView) v.findViewById(R.id.nickname);
        holder.vDesc = (TextView) v.findViewById(R.id.desc);
        holder.vFollow = (TextView) v.findViewById(R.id.follow);
        v.setTag(holder);
      }
    }

    @Override
    protected void bindView(View view, final RankInfo info, int pos) {
      final ViewHolder holder = (ViewHolder) view.getTag();

      if (info != null) {
        The6ImageLoader.getInstance().displayCircleImage(info.getAvatar(), holder.vAvatar);

        // Example: nickname "Ann" and title "Pro" give "Ann ·Pro" (length 8). The color runs from
        // index 4 to 8 and covers "·Pro".
        if (StringUtil.isEmpty(info.getTitle())) {
          holder.vNickname.setText(info.getNickname());
        } else {
          String showStr = info.getNickname() + " " + "·" + info.getTitle();
          VelneniaPublicFunction.setTextViewMultiColor(holder.vNickname, showStr, info.getNickname().length() + 1, showStr.length(), info.getTitleColor());
        }

        holder.vDesc.setText("偏好：" + info.getLike());

        // The button look is drawn from the flag at bind time.
        if (info.isFllow()) {
          holder.vFollow.setText("已关注");
          holder.vFollow.setBackgroundResource(R.drawable.button_bg_pressed);
          holder.vFollow.setTextColor(getResources().getColor(R.color.white));
        } else {
          holder.vFollow.setText(" 关  注 ");
          holder.vFollow.setBackgroundResource(R.drawable.button_bg_normal);
          holder.vFollow.setTextColor(getResources().getColor(R.color.main_blue));
        }

        // A click redraws the button as the opposite of the current flag before the request is
        // sent. The flag itself changes only when follow succeeds.
        holder.vFollow.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (info.isFllow()) {
              holder.vFollow.setText(" 关  注");
              holder.vFollow.setBackgroundResource(R.drawable.button_bg_normal);
              holder.vFollow.setTextColor(getResources().getColor(R.color.main_blue));
            } else {
              holder.vFollow.setText("已关注");
              holder.vFollow.setBackgroundResource(R.drawable.button_bg_pressed);
              holder.vFollow.setTextColor(getResources().getColor(R.color.white));
            }

            follow(info);
          }
        });
      }
    }

    private class ViewHolder {
      private ImageView vAvatar;
      private TextView vNickname;
      private TextView vDesc;
      private TextView vFollow;
    }
  }
}
