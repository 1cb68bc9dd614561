/*
 * Shows the current user's profile tab. On each resume it reads the stored user from ConfigManager
 * and, if there is one, asks UserManager for fresh data; the callback stores it in mUser and calls
 * setUIStatus to redraw. setUIStatus switches the screen between a logged-out state (placeholder
 * "--" texts, greyed and disabled entries, avatar opening login) and a logged-in state that fills
 * the rank figures, progress bars, nickname and description. For a logged-in user it also parses
 * the share JSON into mJoShare and starts a download of the share image, whose local path later
 * lands in mPath for the share button. onCreateView must have run before setUIStatus, because
 * setUIStatus uses the view fields it assigns.
 */
package com.velnenia.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.ShareUtil;
import com.velnenia.app.utils.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {
	private RelativeLayout vMainLayout;
	private ImageView vAvatar;
	private RelativeLayout vRankLayout;
	private LinearLayout vTitleLayout,vStatisticsLayout, vFavLayout, vDynamicLayout, vOrderLayout;
	private TextView vNickname, vDesc, vFollow, vFollower;
	/**
	 * The loaded user. It is null while logged out or before the first load finishes, and the
	 * click handlers check it before reading an id. It is set by getUserInfo's success callback
	 * and cleared in onResume when no user is stored.
	 */
	private User mUser;
	private boolean mIsImageLoading = false;
	/**
	 * Local path of the downloaded share image. It stays null until a download started from
	 * setUIStatus succeeds.
	 */
	private String mPath;
	/**
	 * Share data parsed from the user's share JSON in setUIStatus. It stays null until a logged-in
	 * render parses it without error.
	 */
	private JSONObject mJoShare;
	
	public static MineFragment newInstance() {
		MineFragment newFragment = new MineFragment();
		return newFragment;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tells the framework this fragment adds items to the host's options menu.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    	// Passing false for attachToRoot leaves attaching the view to the container. The cast
    	// needs the layout's root to be a RelativeLayout.
    	vMainLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_mine, container, false);
    	vAvatar = (ImageView) vMainLayout.findViewById(R.id.avatar);
    	vRankLayout = (RelativeLayout) vMainLayout.findViewById(R.id.rank_layout);
    	vTitleLayout = (LinearLayout) vMainLayout.findViewById(R.id.title_layout);
    	vStatisticsLayout = (LinearLayout) vMainLayout.findViewById(R.id.statistics_layout);
    	vFavLayout = (LinearLayout) vMainLayout.findViewById(R.id.fav_layout);
    	vDynamicLayout = (LinearLayout) vMainLayout.findViewById(R.id.dynamic_layout);
    	vOrderLayout = (LinearLayout) vMainLayout.findViewById(R.id.order_layout);
    	vNickname = (TextView) vMainLayout.findViewById(R.id.nickname);
    	vDesc = (TextView) vMainLayout.findViewById(R.id.desc);
    	vFollow = (TextView) vMainLayout.findViewById(R.id.follow);
    	vFollower = (TextView) vMainLayout.findViewById(R.id.follower);
    	// The settings, share and contact views are only needed for their listeners, so they are
    	// kept as locals.
    	ImageView vSetting = (ImageView)vMainLayout.findViewById(R.id.setting);
    	ImageView vShare = (ImageView)vMainLayout.findViewById(R.id.share);
    	ImageView vContactIn = (ImageView)vMainLayout.findViewById(R.id.contact_in);
    	
    	// Follow and follower counts open the same FollowActivity with the user's id: type 0 here
    	// and type 1 for followers below.
    	vFollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// no user loaded yet (logged out)
				if(mUser == null){
					return;
				}
				 Intent intent = new Intent(getActivity(), FollowActivity.class);
                 intent.putExtra("type", 0);
                 intent.putExtra("id", mUser.getId());
                 startActivity(intent);
			}
		});

    	vFollower.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mUser == null){
					return;
				}
				 Intent intent = new Intent(getActivity(), FollowActivity.class);
                 intent.putExtra("type", 1);
                 intent.putExtra("id", mUser.getId());
                 startActivity(intent);
			}
		});
    	
    	// Opens PerfectInfoActivity for the loaded user's id, and does nothing while logged out.
    	vContactIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mUser == null){
					return;
				}
				Intent intent = new Intent(getActivity(), PerfectInfoActivity.class);
                intent.putExtra("id", mUser.getId());
                startActivity(intent);
			}
		});
    	
    	// These entries do not check mUser themselves. While logged out, setUIStatus disables the
    	// dynamic, title, statistics and favourites layouts; it does not disable the order layout.
    	vDynamicLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MyJoinListActivity.class);
				startActivity(intent);
			}
		});
    	
    	vOrderLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), OrderListActivity.class);
				startActivity(intent);
			}
		});
    	
    	vTitleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), XiuxingTitleActivity.class);
				startActivity(intent);
			}
		});
    	
    	vStatisticsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), XiuxingStatisticsActivity.class);
				startActivity(intent);
			}
		});
    	
    	vFavLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MyFavListActivity.class);
				startActivity(intent);
			}
		});
    	
    	vSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SettingActivity.class);
				startActivity(intent);
			}
		});
    	
    	// Passes whatever mJoShare and mPath hold at click time. Both stay null until a logged-in
    	// render and a successful image download fill them.
    	vShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtil shareUtil = new ShareUtil(getActivity());
				shareUtil.showShareDialog(getActivity(), mJoShare, mPath);
			}
		});
    	return vMainLayout;
    }
    
    /**
     * Looks the rank and entry sub-views up on every call, so the views from onCreateView must
     * exist. Each call also reattaches the click listeners, replacing the ones set before.
     */
    private void setUIStatus(){
    	TextView vXiuxingTimes = (TextView) vRankLayout.findViewById(R.id.xiuxing_times);
    	TextView vXiuxingPercentage = (TextView) vRankLayout.findViewById(R.id.xiuxing_percentage);
    	ProgressBar vXiuxingTimesBG = (ProgressBar) vRankLayout.findViewById(R.id.xiuxing_percentage_bg);
    	TextView vSuccessTimes = (TextView) vRankLayout.findViewById(R.id.success_times);
    	TextView vSuccessPercentage = (TextView) vRankLayout.findViewById(R.id.success_percentage);
    	ProgressBar vSuccessTimesBG = (ProgressBar) vMainLayout.findViewById(R.id.success_percentage_bg);
    	TextView vDingliTimes = (TextView) vRankLayout.findViewById(R.id.dingli_value);
    	TextView vDingliPercentage = (TextView) vRankLayout.findViewById(R.id.dingli_percentage);
    	ProgressBar vDingliVauleBG = (ProgressBar) vMainLayout.findViewById(R.id.dingli_percentage_bg);
    	TextView vRongliTimes = (TextView) vRankLayout.findViewById(R.id.rongli_value);
    	TextView vRongliPercentage = (TextView) vRankLayout.findViewById(R.id.rongli_percentage);
    	ProgressBar vRongliVauleBG = (ProgressBar) vMainLayout.findViewById(R.id.rongli_percentage_bg);
    	
    	TextView vTitle = (TextView) vTitleLayout.findViewById(R.id.title_text);
    	TextView vStatistics = (TextView) vStatisticsLayout.findViewById(R.id.xiuxing_statistics);
    	TextView vFav = (TextView) vFavLayout.findViewById(R.id.mg_fav);
    	TextView vDynamic = (TextView) vDynamicLayout.findViewById(R.id.my_dynamic);
    	
    	// Logged-out state: entries are greyed with the hint colour and disabled, and every figure
    	// shows "--".
    	if(mUser == null){
    		vTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.hint_color));
    		vStatistics.setTextColor(ContextCompat.getColor(getActivity(), R.color.hint_color));
    		vFav.setTextColor(ContextCompat.getColor(getActivity(), R.color.hint_color));
    		vDynamic.setTextColor(ContextCompat.getColor(getActivity(), R.color.hint_color));
    		vTitleLayout.setEnabled(false);
    		vStatisticsLayout.setEnabled(false);
    		vFavLayout.setEnabled(false);
    		vDynamicLayout.setEnabled(false);
    		vXiuxingTimes.setText("完成挑战--次");
        	vXiuxingPercentage.setText("超过--%的渡客");
        	vSuccessTimes.setText("秘典--本");
        	vSuccessPercentage.setText("超过--%的渡客");
            vDingliTimes.setText("定力--");
            vDingliPercentage.setText("超过--%的渡客");
            vRongliTimes.setText("融力--");
            vRongliPercentage.setText("超过--%的渡客");
            vNickname.setText("点击头像登录");
            vDesc.setText("登录参与更多挑战");
            vFollow.setText("--关注");
            vFollower.setText("--粉丝");
            // Only in the logged-out state does tapping the avatar open login. The logged-in
            // branch removes this listener by setting it to null.
            vAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			});
    	}else{
    		vTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
    		vStatistics.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
    		vFav.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
    		vDynamic.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
    		vTitleLayout.setEnabled(true);
    		vStatisticsLayout.setEnabled(true);
    		vFavLayout.setEnabled(true);
    		vDynamicLayout.setEnabled(true);
    		vAvatar.setOnClickListener(null);
    		// Each ratio feeds both its text and its bar. For example, a success-count ratio of 37
    		// shows "超过37%的渡客" and sets that bar's progress to 37.
    		vXiuxingTimes.setText("完成挑战" + mUser.getSuccessCount() + "次");
        	vXiuxingPercentage.setText("超过" + mUser.getSuccessCountRatio() + "%的渡客");
        	vXiuxingTimesBG.setProgress(mUser.getSuccessCountRatio());
        	// The book count uses getSuccessRatio, while its percentage text and bar use
        	// getSuccessRatioOffset.
        	vSuccessTimes.setText("秘典" + mUser.getSuccessRatio() + "本");
        	vSuccessPercentage.setText("超过" + mUser.getSuccessRatioOffset() + "%的渡客");
        	vSuccessTimesBG.setProgress(mUser.getSuccessRatioOffset());
            vDingliTimes.setText("定力"+mUser.getDingli());
            vDingliPercentage.setText("超过" + mUser.getDingliRatio() + "%的渡客");
            vDingliVauleBG.setProgress(mUser.getDingliRatio());
            vRongliTimes.setText("融力"+mUser.getRongli());
            vRongliPercentage.setText("超过" + mUser.getRongliRatio() + "%的渡客");
            vRongliVauleBG.setProgress(mUser.getRongliRatio());
            vFollow.setText(mUser.getFollowCount()+" 关注");
            vFollower.setText(mUser.getFansCount() +" 粉丝");
            The6ImageLoader.instance().displayCircleImage(vAvatar, mUser.getAvatar());
            // With a title, the text becomes nickname + " ·" + title, coloured from
            // nickname.length()+1 to the end. For nickname "Ana" and title "X", showStr is "Ana
            // ·X" (length 6), so indices 4–6 colour "·X" and the space stays uncoloured.
            if(StringUtil.isEmpty(mUser.getTitle())){
            	vNickname.setText(mUser.getNickname());
            }else{
            	String showStr = mUser.getNickname() + " ·" + mUser.getTitle();
            	VelneniaPublicFunction.setTextViewMultiColor(vNickname, showStr, mUser.getNickname().length() + 1, showStr.length(), mUser.getTitleColor());
            } 
            // Runs after the title branch, so any text or styling it puts on vNickname is applied
            // last.
            VelneniaPublicFunction.showNickname(vNickname, mUser);
            String desc = mUser.getDesc();
            // An empty or missing description falls back to the "挑战中…" placeholder.
            if(StringUtil.isEmpty(desc)){
            	desc = "挑战中…";
            }
            vDesc.setText(desc);
            // The ranking page listener is attached only in the logged-in branch.
            vRankLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), DukeRankingActivity.class);
					startActivity(intent);
				}
			});
            
            // Parsed again on every logged-in redraw. If parsing throws, the trace is printed and
            // mJoShare keeps its earlier value. optString gives "" for a missing share_image,
            // which skips the download; otherwise each redraw starts a new download.
            String shareInfo = mUser.getJoShare();
            try {
				mJoShare = new JSONObject(shareInfo);
				String imgUrl = mJoShare.optString("share_image");
				if(!StringUtil.isEmpty(imgUrl)){
					downLoadFile(imgUrl);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	} 
        // These listeners are attached in both states. While logged out, the Dingli and Rongli
        // texts show a toast and open login; once logged in they open DukeActivity with index 1
        // for Dingli and 0 for Rongli.
        vDingliTimes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mUser == null){
					UIUtil.showShortMessage("请先登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(getActivity(), DukeActivity.class);
					intent.putExtra("index", 1);
					startActivity(intent);
				}
			}
		});
        
        vDingliPercentage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mUser == null){
					UIUtil.showShortMessage("请先登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(getActivity(), DukeActivity.class);
					intent.putExtra("index", 1);
					startActivity(intent);
				}
			}
		});
        
        vRongliTimes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mUser == null){
					UIUtil.showShortMessage("请先登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(getActivity(), DukeActivity.class);
					intent.putExtra("index", 0);
					startActivity(intent);
				}
			}
		});
        
        vRongliPercentage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mUser == null){
					UIUtil.showShortMessage("请先登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(getActivity(), DukeActivity.class);
					intent.putExtra("index", 0);
					startActivity(intent);
				}
			}
		});
    }
    
    /**
     * Only the stored id is sent; the nickname argument is null from onResume. The view keeps its
     * previous state until a callback redraws it.
     */
    private void getUserInfo(String uid, String nickname) {
        UserManager.instance().getUserInfo(uid, nickname, new ContentListener<User>() {
            @Override
            public void onSuccess(User result) {
                // The result is stored before the activity check, so even a detached fragment
                // keeps the latest user for its next redraw.
                mUser = result;
                if(getActivity() == null){
                	return;
                }
                setUIStatus();
                // When the server reports that the profile needs completing,
                // PerfectInformationActivity opens with type true, right after the redraw.
                if(result.getNeedPefect()){
                	Intent intent = new Intent(getActivity(), PerfectInformationActivity.class);
                	intent.putExtra("type", true);
    				startActivity(intent);
                }
                
            }
            @Override
            public void onError(String msg) {
            	// The message is shown even when the fragment is detached. The redraw that follows
            	// uses whatever mUser already holds, which may be the earlier user or null.
            	UIUtil.showShortMessage(msg);
            	if(getActivity() == null){
            		return;
            	}
            	setUIStatus();
            }
            @Override
            public void onPreExecute() {

            }
        });
    }
    
    @Override
    public void onResume() {
    	// Without a stored user nothing is requested, and the tab is redrawn in the logged-out
    	// state.
    	User user = ConfigManager.getUser();
    	if(user != null){
    		// Reloads on every resume, so counts changed on other screens appear when the user
    		// returns to this tab.
    		getUserInfo(user.getId(), null);
    	}else{
    		mUser = null;
    		setUIStatus();
    	}
    	super.onResume();
    }
    
    private void downLoadFile(String imgUrl) {
		// Each call writes a new file in ConfigManager.IMG_PATH named "Url_" plus the current
		// milliseconds with a ".dkjpg" suffix. On success the returned path goes into mPath.
		// Errors are ignored, so mPath keeps its earlier value or stays null.
		NormalManager.instance().downLoadFile(imgUrl, ConfigManager.IMG_PATH, "Url_" + System.currentTimeMillis() + ".dkjpg", new ContentListener<String>() {
			@Override
			public void onSuccess(String result) {
				mPath = result;
			}
			@Override
			public void onPreExecute() {
			}
			@Override
			public void onError(String msg) {
			}
		});
	}
}
