/*
 * Shows a paged, two-column list of goods for the current user, optionally filtered by a medal
 * picked from a grid in the list header. getInfoList asks MallManager for page mCurPage with the
 * filter mMedalID. onSuccess either replaces the list on page 1, rebuilding the medal header from
 * the extra array, or appends on later pages, and then regroups every item into pairs for
 * GoodsListAdapter. The scroll listener requests the next page near the bottom, and a medal tap
 * restarts at page 1 with a new filter. isLoading, mCurPage, mTotalPage, mMedalID and mCurID are
 * shared by the request callbacks, the scroll listener and the medal clicks.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.StringUtil;
import cn.yohoutils.SystemUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.MallManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.DoubleInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;
import com.velnenia.app.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品列表展示Activity
 */
public class GoodsListActivity extends BaseActivity{
	private ImageView 				vBack				=	null;
	private TextView 				vTitle				=	null;
	private ListView 				vList				=	null;
	
	private View 					vHead				=	null;
	
	/**
	 * Filter sent with each request; starts null, is copied from mCurID on every medal tap, and
	 * goes back to null when the selected medal is tapped again.
	 */
	private String   				mMedalID			=	null;
	/**
	 * All goods loaded so far across pages, in response order; replaced on page 1, appended to on
	 * later pages, then paired into rows.
	 */
	private List<JSONObject>		mInfoList			=	null;
	
	private GoodsListAdapter    	mAdapter			=	null;
	
	/**
	 * Taken from the last kept response; scroll loading stops once mCurPage passes it.
	 */
	private int						mTotalPage			=	1;		//总页数
	private int						mCurPage			=	1;		//当前页数
	/**
	 * True from onPreExecute until a success or error callback; while set, getInfoList returns
	 * without sending another request.
	 */
	private boolean					isLoading			=	false;
	
	/**
	 * Id of the medal highlighted in the header grid; bindView compares each medal id with it to
	 * draw the selected background.
	 */
	private String					mCurID				=	null;
	
	public GoodsListActivity(){
		super(R.layout.activity_goods_list);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void findViews() {
		vBack		=		(ImageView)findViewById(R.id.back);
		vTitle		=		(TextView)findViewById(R.id.title);
		vList		=		(ListView)findViewById(R.id.goods_grid);
	}
	
	@Override
	protected void init() {
		// Relies on findViews having set vTitle and on ConfigManager returning a user for the
		// nickname.
		vTitle.setText(ConfigManager.getUser().getNickname()+"的铠殿");
		vHead		=		View.inflate(this, R.layout.view_goods_list_head, null);
		// The header is added before setAdapter, which older ListView versions require for header
		// views.
		vList.addHeaderView(vHead);
		// Starts empty; rows appear once the first response has been paired and passed to
		// setDataSource.
		mAdapter	=		new GoodsListAdapter(getApplicationContext(),null);
		vList.setAdapter(mAdapter);
		//获取数据
		getInfoList();
	}

	@Override
	protected void setListeners() {
		vBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		vList.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads when the last visible position is within five of the end, e.g.
				// totalItemCount 20, first 12, visible 4 gives 16 >= 15; totalItemCount includes
				// the header row. Repeated scroll events during a request are absorbed by the
				// isLoading check in getInfoList.
				if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 5) && mCurPage<=mTotalPage) {
					getInfoList();
				}
			}
		});
	}
	
	/**显示勋章墙*/
	private void showHeadView(JSONArray jaMedal){
		// A missing or empty medal array leaves the header grid as it was.
		if(jaMedal==null || jaMedal.length()==0){
			return;
		}
		
		NoScrollGridView vMedalLayout	=		(NoScrollGridView)vHead.findViewById(R.id.medal_grid);
		// A new adapter is set on every page-1 response, so the grid shows exactly the medals from
		// the latest one.
		MedalListAdapter medalAdapter   =       new MedalListAdapter(getApplicationContext(),null);
		vMedalLayout.setAdapter(medalAdapter);
		
		List<JSONObject> dataList		=		new ArrayList<JSONObject>();
		for(int i=0;i<jaMedal.length();i++){
			JSONObject jo		=		jaMedal.optJSONObject(i);
			// Entries that are not objects are skipped instead of reaching the adapter as null.
			if(jo==null){
				continue;
			}
			dataList.add(jo);
		}
		medalAdapter.setDataSource(dataList);
	}
	
	/**获取数据*/
	private void getInfoList(){
		// Drops the call while a request runs; a medal tap during a load is handled by the
		// stale-response check in onSuccess, which re-requests with the new filter.
		if(isLoading){
			return;
		}
		//获取商品列表数据
		final String reqMedalID = mMedalID;
		// Filter and page this request is for, compared with the current values when the response
		// arrives.
		final int reqPage = mCurPage;
		MallManager.instance().getGoodsListByKeyword(mMedalID,mCurPage, new ContentListener<ResultInfo<JSONObject>>() {
			
			// Belongs to this request only, since each call creates a new listener; set only when
			// the request is for page 1.
			private Dialog          mProgressDialog				=		null;
			
			@Override
			public void onSuccess(ResultInfo<JSONObject> result) {
				if(mProgressDialog!=null){
					mProgressDialog.dismiss();
				}
				isLoading						=       false;
				// A response for a filter or page that is no longer current is dropped and the current
				// one requested.
				if (reqPage != mCurPage || !TextUtils.equals(reqMedalID, mMedalID)) {
					getInfoList();
					return;
				}
				// 请求完成
				if (result != null) {
					mTotalPage = result.getTotalPage();
					// Page 1 replaces the whole list and rebuilds the medal header; a result with
					// no list leaves mInfoList null, which clears the rows below.
					if (mCurPage == 1) {
						mInfoList = result.getInfoList();
						showHeadView(result.getExtraArrayInfo());
					} else {
						// Lets a later page append even when the page-1 response carried no list.
						if (mInfoList == null) {
							mInfoList = new ArrayList<JSONObject>();
						}
						List<JSONObject> list = result.getInfoList();
						if (list != null) mInfoList.addAll(list);
					}
					if(mInfoList!=null && mInfoList.size()>0){
						// 重新组装数据
						List<DoubleInfo<JSONObject>> list = new ArrayList<DoubleInfo<JSONObject>>();
						// Steps two items at a time so each row holds items i and i+1, the right
						// slot null for an odd count: 5 items give rows (0,1), (2,3), (4,null),
						// keyed "0"/"1", "2"/"3", "4"/"5".
						for (int i = 0; i < mInfoList.size(); i++, i++) {
							JSONObject joLeft = mInfoList.get(i);
							JSONObject joRight = null;
							if (i + 1 < mInfoList.size()) {
								joRight = mInfoList.get(i + 1);
							}
							if (i % 2 == 0) {
								DoubleInfo<JSONObject> info = new DoubleInfo<JSONObject>(i + "", joLeft, (i + 1) + "", joRight);
								list.add(info);
							}
						}
						// The full paired list is rebuilt and set each time, not just the rows of
						// the new page.
						mAdapter.setDataSource(list);
					}else{
						// An empty result clears the rows, e.g. a medal filter that matches
						// nothing.
						mAdapter.setDataSource(null);
					}
				}
				// Advances after every response that is kept, so the next scroll asks for the
				// following page.
				mCurPage++;
			}
			
			@Override
			public void onPreExecute() {
				isLoading = true;
				// The blocking dialog appears only for a first page, whether from opening the
				// screen or a medal tap; later pages load behind the scroll.
				if (mCurPage == 1) {
					mProgressDialog = UIUtil.getLoadingDialog(GoodsListActivity.this, getResources().getString(R.string.loading));
					mProgressDialog.show();
				}
			}
			
			@Override
			public void onError(String msg) {
				if(mProgressDialog!=null){
					mProgressDialog.dismiss();
				}
				// mCurPage is not advanced on failure, so the next scroll asks for the same page
				// again.
				isLoading			=		false;
				// With nothing on screen the error passes silently; the message is shown only over
				// existing content.
				if(mInfoList == null || mInfoList.size() == 0){
					return;
				}else{
					UIUtil.showShortMessage(msg);
				}
			}
			
			@Override
			public void onNetWorkError() {
				// Same rule as onError: the network message is shown only when items are already
				// listed.
				if(mInfoList == null || mInfoList.size() == 0){
					
				}else{
					UIUtil.showNetErrorMessage();
				}
				isLoading		=		false;
				super.onNetWorkError();
			}
		});
	}
	
	public class GoodsListAdapter extends EfficientAdapter<DoubleInfo<JSONObject>>{

		public GoodsListAdapter(Context context,List<DoubleInfo<JSONObject>> dataList) {
			super(context,dataList);
		}

		@Override
		protected int getItemLayout() {
			return R.layout.item_double_goods;
		}

		@Override
		protected void initView(View v) {
			// Builds the holder once per row view; a recycled view keeps its tag and its sized
			// images.
			if(v.getTag()==null){
				ViewHolder viewHolder		=		new ViewHolder();
				viewHolder.vGoodsLeft		=		v.findViewById(R.id.goods_left);
				viewHolder.vGoodsRight		=		v.findViewById(R.id.goods_right);
				
				
				viewHolder.vLeftImg			=		(ImageView)viewHolder.vGoodsLeft.findViewById(R.id.goods_image);
				viewHolder.vLeftName		=		(TextView)viewHolder.vGoodsLeft.findViewById(R.id.goods_name);
				viewHolder.vLeftPrice		=		(TextView)viewHolder.vGoodsLeft.findViewById(R.id.goods_price);
				
				viewHolder.vRightImg		=		(ImageView)viewHolder.vGoodsRight.findViewById(R.id.goods_image);
				viewHolder.vRightName		=		(TextView)viewHolder.vGoodsRight.findViewById(R.id.goods_name);
				viewHolder.vRightPrice		=		(TextView)viewHolder.vGoodsRight.findViewById(R.id.goods_price);
				
				//设置图片宽高
				LinearLayout.LayoutParams lp	=		(LinearLayout.LayoutParams) viewHolder.vLeftImg.getLayoutParams();
				// Each image is square and half the screen width less a 2dp gap, e.g. a 1080px
				// screen where 2dp is 6px gives (1080 - 6) / 2 = 537px.
				lp.width					=		(TazuApplication.SCREEN_W - SystemUtil.dip2px(getApplicationContext(), 2.0F))/2;
				lp.height					=		lp.width;
				viewHolder.vLeftImg.setLayoutParams(lp);
				// Both images get the same params object, so both cells are the same size.
				viewHolder.vRightImg.setLayoutParams(lp);
				
				v.setTag(viewHolder);
			}
		}

		@Override
		protected void bindView(View view, DoubleInfo<JSONObject> info, int pos) {
			ViewHolder viewHolder			=		(ViewHolder)view.getTag();
			
			if(info!=null){
				final JSONObject	joLeft		=		info.getInfoLeft();
				final JSONObject	joRight		=		info.getInfoRight();
				
				
				//左边item
				if(joLeft!=null){
					JSONArray jaImage		=		joLeft.optJSONArray("goods_img");
					if(jaImage !=null && jaImage.length()>0){
						The6ImageLoader.getInstance().displayImage(jaImage.optString(0), viewHolder.vLeftImg);
					}
					viewHolder.vLeftName.setText(joLeft.optString("goods_name"));
					// The price line is the amount alone, or the amount followed by the 融力值 label
					// and value when exchange_rongli is non-empty.
					String rongli					=		joLeft.optString("exchange_rongli");
					if(StringUtil.isEmpty(rongli)){
						viewHolder.vLeftPrice.setText("￥"+joLeft.optString("price_detail"));
					}else{
						viewHolder.vLeftPrice.setText("￥"+joLeft.optString("price_detail")+"/融力值 "+rongli);
					}
					
					// The listener is set again on every bind, so a recycled row opens the goods
					// it now shows, passing goods_id as the "id" extra.
					viewHolder.vGoodsLeft.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent		=		new Intent(getApplicationContext(),GoodsDetailActivity.class);
							intent.putExtra("id",joLeft.optString("goods_id"));
							startActivity(intent);
						}
					});
				}
				
				//右边item
				if(joRight!=null){
					//复用的行可能之前被隐藏过
					viewHolder.vGoodsRight.setVisibility(View.VISIBLE);
					JSONArray jaImage		=		joRight.optJSONArray("goods_img");
					if(jaImage!=null && jaImage.length()>0){
						The6ImageLoader.getInstance().displayImage(jaImage.optString(0), viewHolder.vRightImg);
					}
					viewHolder.vRightName.setText(joRight.optString("goods_name"));
					String rongli					=		joRight.optString("exchange_rongli");
					if(StringUtil.isEmpty(rongli)){
						viewHolder.vRightPrice.setText("￥"+joRight.optString("price_detail"));
					}else{
						viewHolder.vRightPrice.setText("￥"+joRight.optString("price_detail")+"/融力值 "+rongli);
					}
					
					viewHolder.vGoodsRight.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent		=		new Intent(getApplicationContext(),GoodsDetailActivity.class);
							intent.putExtra("id",joRight.optString("goods_id"));
							startActivity(intent);
						}
					});
				}else{
					// Hides the empty right cell of an odd last row; INVISIBLE keeps the cell's
					// space in the layout.
					viewHolder.vGoodsRight.setVisibility(View.INVISIBLE);
					viewHolder.vGoodsRight.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							//do nothing...
						}
					});
				}
			}
		}
		
		/**
		 * Child views of one row, looked up once in initView and kept as the row view's tag.
		 */
		private class ViewHolder{
			
			private View		vGoodsLeft;
			
			private View        vGoodsRight;
			
			private ImageView	vLeftImg;
			private TextView	vLeftName;
			private TextView 	vLeftPrice;
			
			
			private ImageView	vRightImg;
			private TextView	vRightName;
			private TextView 	vRightPrice;
		}
	}
	
	/**
	 * Feeds the header medal grid; each tap on a medal changes the goods filter and reloads from
	 * page 1.
	 */
	public class MedalListAdapter extends EfficientAdapter<JSONObject>{

		public MedalListAdapter(Context context,List<JSONObject> dataList) {
			super(context, dataList);
		}

		@Override
		protected int getItemLayout() {
			return R.layout.item_medal;
		}

		@Override
		protected void initView(View v) {
			if(v.getTag()==null){
				ViewHolder viewHolder		=		new ViewHolder();
				viewHolder.vMedalImage		=		(ImageView)v.findViewById(R.id.medal_image);
				
				//设置宽高
				RelativeLayout.LayoutParams lp	=		(RelativeLayout.LayoutParams) viewHolder.vMedalImage.getLayoutParams();
				// Ten medals fit across the screen after 12dp margins on both sides, e.g. 1080px
				// where 12dp is 36px gives (1080 - 72) / 10 = 100px, the integer division dropping
				// the .8.
				lp.width					=		(TazuApplication.SCREEN_W - SystemUtil.dip2px(getApplicationContext(), 12.0F)*2)/10;
				lp.height					=		lp.width;
				viewHolder.vMedalImage.setLayoutParams(lp);
				
				v.setTag(viewHolder);
			}
		}

		@Override
		protected void bindView(View view, final JSONObject info, int pos) {
			ViewHolder viewHolder			=		(ViewHolder)view.getTag();
			
			if(info!=null){
				// An is_have of 1 picks the owned image; any other value, including a missing key
				// read as 0, picks the unowned one.
				boolean isHave			=		(info.optInt("is_have") == 1);
				
				String medalImageUrl	=		null;
				//设置图片
				if(isHave){
					medalImageUrl		=		info.optString("medal_img_yes");
				}else{
					medalImageUrl		=		info.optString("medal_img_no");
				}
				
				The6ImageLoader.getInstance().displayCircleImage(medalImageUrl, viewHolder.vMedalImage);
				
				final String id = info.optString("id");
				//被选中的勋章显示选中背景
				if(id != null && id.equals(mCurID)){
					viewHolder.vMedalImage.setBackgroundResource(R.mipmap.medal_selected_bg);
				}else{
					viewHolder.vMedalImage.setBackground(null);
				}
				
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the selected medal clears the selection; tapping any other medal
						// selects it.
						if(id != null && id.equals(mCurID)){
							mCurID = null;
						}else{
							mCurID = info.optString("id");
						}
						mMedalID 					= 	mCurID;
						// A filter change restarts at page 1, which replaces the list and shows
						// the loading dialog.
						mCurPage 					=  	1;
						getInfoList();
						// Redraws the grid so the selected background moves to the tapped medal.
						notifyDataSetInvalidated();
					}
				});
			}
		}
		
		private class ViewHolder{
			private ImageView			vMedalImage;
		}
		
	}
}
