/*
 * Shows a list of image URLs, taken from the shared static map in TazuApplication, as full-screen
 * swipeable pages with a position label. init reads the list and the start index, installs
 * PicAdapter and writes the first label, and the page listener rewrites that label on each page
 * change. PicAdapter builds one ImageView per page on demand and removes it when the pager drops
 * that page, and a tap on any image finishes the activity.
 */
package com.velnenia.app.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.imageLoad.The6ImageLoader;

import java.util.List;

/**
 * Full-screen pager over the image URLs in TazuApplication.mHashMap "list", opened at the intent
 * extra "index". A "n/total" label follows the page, and a tap on an image closes the screen.
 */
public class PicShowActivity extends BaseActivity {

    private ViewPager vPager;
    private TextView vPageNum;
    private List<String> mList;

    public PicShowActivity() {
        super(R.layout.activity_pic_show);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is already full-screen when the base class
        // builds the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        vPager = (ViewPager) findViewById(R.id.pager);
        vPageNum = (TextView) findViewById(R.id.page_num);
    }

    @Override
    protected void init() {
        // The list must be stored under "list" before this activity starts; if it is absent, mList
        // stays null and the first size() call throws.
        mList = (List<String>) TazuApplication.mHashMap.get("list");
        int index = getIntent().getIntExtra("index", 0);
        vPager.setAdapter(new PicAdapter());
        vPager.setCurrentItem(index);
        // Writes the label for the opening page directly; with index 2 and five URLs it reads
        // "3/5".
        showPageNum(index);
    }

    @Override
    protected void setListeners() {
        vPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageNum(position);
            }
        });
    }

    private void showPageNum(int position) {
        vPageNum.setText((position + 1) + "/" + mList.size());
    }

    private class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PicShowActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            The6ImageLoader.instance().displayImage(imageView, mList.get(position));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
