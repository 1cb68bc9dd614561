/*
 * Shows three welcome images in a ViewPager, with one indicator dot per page and the current
 * page's dot focused. Opening the screen stores a per-version flag in SharedPreferences. Tapping
 * the last image opens LoginActivity when ConfigManager has no user and MainActivity otherwise.
 * onCreate sets the layout and then calls findViews, init and setListeners in that order, so the
 * views exist before init fills mGuideList, sets the adapter and builds the dots. Back presses are
 * ignored, so the last-page tap is the only way forward.
 */
package com.velnenia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.yohoutils.Model.VersionBaseInfo;
import cn.yohoutils.StorageUtil;
import cn.yohoutils.SystemUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.module.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 开机引导页展示
 */
public class GuideShowActivity extends Activity{
	private ViewPager			vGuideViewpager				=		null;
	private LinearLayout		vBannerFlagLayout			=		null;
	/**
	 * One indicator dot per guide page, at the same index as its page; built by initBannerInfo.
	 */
	private ImageView[]											vImageViews;
	/**
	 * Drawable ids of the pages in display order; its size sets both the page count and the number
	 * of dots.
	 */
	private List<Integer> 		mGuideList					=		null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViews();
		init();
		setListeners();
	}

	protected void findViews(){
		vGuideViewpager			=		(ViewPager)findViewById(R.id.guide_viewpager);
		vBannerFlagLayout		=		(LinearLayout)findViewById(R.id.banner_flag);
	}
	
	
	protected void setListeners(){
		setOnPageChange();
	}
	
	protected void init(){
		// Filled before setAdapter because getCount reads mGuideList as soon as the adapter is
		// attached.
		mGuideList = new ArrayList<Integer>();
		mGuideList.add(R.mipmap.welcome01);
		mGuideList.add(R.mipmap.welcome02);
		mGuideList.add(R.mipmap.welcome03);
		
		ViewpagerAdapter mViewpagerAdapter	=		new ViewpagerAdapter();
		vGuideViewpager.setAdapter(mViewpagerAdapter);
		
		VersionBaseInfo	info				=		SystemUtil.getAppVerInfo(getApplicationContext());
		// Stores 1 under "firstShow" plus the current version code in the "showFlag" preferences
		// as soon as the guide opens, so each version code has its own key.
		StorageUtil.saveIntDataBySharedPreferences(getApplicationContext(), "showFlag", "firstShow"+info.mVerCode, 1);
		
		initBannerInfo();
	}
	
	/**页面切换的时候标志发生变化*/
	private void setOnPageChange(){
		vGuideViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Ignores positions with no matching page.
				if(mGuideList != null && mGuideList.size() > position){
					setBannerAndFlag(position);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	

	/** 初始化banner数据*/
    private void initBannerInfo(){
    	if(mGuideList == null || vBannerFlagLayout == null){
    		return;
    	}
    	int iLen								=		mGuideList.size();
        vImageViews								=		new ImageView[iLen];
        // Clears earlier dots so a repeated call does not add a second set.
        vBannerFlagLayout.removeAllViews();
        
        if(iLen == 0){
        	vBannerFlagLayout.setVisibility(View.GONE);
        }else{
        	vBannerFlagLayout.setVisibility(View.VISIBLE);
        }
        //将图片装载到数组中
        for(int i=0;i<iLen;i++){
        	ImageView imageView					=		new ImageView(getApplicationContext());
        	imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            imageView.setPadding(5, 0, 5, 0);
            imageView.setBackgroundDrawable(null);
            vImageViews[i]						=		imageView;
            vBannerFlagLayout.addView(imageView);
        }
        // Focuses the first dot directly, since the page-change listener is only added later in
        // setListeners.
        setBannerAndFlag(0);
    }
    
    private void setBannerAndFlag(int i){
    	if(mGuideList != null && mGuideList.size() > i && vImageViews != null){
    		// Only the dot at index i gets the focus image and all others the plain one; an
    		// out-of-range i changes nothing.
    		for(int j=0;j<vImageViews.length;j++){
    			ImageView imageView		=		vImageViews[j];
    			if (j == i) {
                   imageView.setImageResource(R.mipmap.point_focus);
                } else {
                   imageView.setImageResource(R.mipmap.point);
                }
    		}
    	}
    }
	
	private class ViewpagerAdapter extends PagerAdapter{

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes any notifyDataSetChanged rebuild every page instead of keeping
			// existing ones.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return mGuideList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView		=		new ImageView(getApplicationContext());
			imageView.setImageResource(mGuideList.get(position));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The pager later matches this view to its page by identity in isViewFromObject.
			container.addView(imageView, 0);
			
			// Only the final page is clickable, and its tap is the exit from the guide.
			if(position == mGuideList.size()-1){
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						User user = ConfigManager.getUser();
				        Intent _intent = new Intent();
				        if (user == null) {
				        	_intent.setClass(getApplicationContext(), LoginActivity.class);
				        } else {
				        	_intent.setClass(getApplicationContext(), MainActivity.class);
				        }
				        startActivity(_intent);
				        // finish takes the guide off the back stack, and the transition override
				        // after startActivity applies to this switch.
				        finish();
				        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
				});
			}
			
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view==object);
		}

		/**
		 * No pager state is kept across recreation; pages are rebuilt from mGuideList.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
		
	}
	
	/**
	 * Swallows the back key, so the guide can only be left through the last page.
	 */
	@Override
	public void onBackPressed(){
		
	}
	
}
