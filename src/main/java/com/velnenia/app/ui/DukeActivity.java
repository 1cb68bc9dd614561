/*
 * Two-page screen that switches between PKFragment and SelfFragment in a ViewPager. Two tab labels
 * sit above the pages, along with a header image and a description. setTabSatatus restyles the
 * labels and swaps the image and text for the selected page. Tapping a label changes the page, and
 * the page-change listener calls setTabSatatus, so the tabs follow swipes as well as taps. The
 * starting page comes from the "index" extra and defaults to 0.
 */
package com.velnenia.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnenia.app.R;
import com.velnenia.app.widget.FragmentPagerAdapter;

public class DukeActivity extends BaseActivity {

    /**
     * Page count for the adapter, and also the offscreen limit, so both pages stay alive while the
     * other is shown.
     */
    private final int SIZE = 2;
    private ViewPager vViewPager;
    private ImageView vImg = null;
    private TextView vDesc = null;
    
    private ImageView vBack = null;
    private ImageView vSearch = null;
    
    private TextView vVelneniaTxt = null;
    private TextView vFollowTxt = null;
    
    private ContentLoader mContentLoader = null;
    public DukeActivity() {
        super(R.layout.activity_duke);

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vBack = (ImageView) findViewById(R.id.back);
        vSearch = (ImageView) findViewById(R.id.search);
        vVelneniaTxt = (TextView) findViewById(R.id.velnenia_text);
        vFollowTxt = (TextView) findViewById(R.id.follow_text);
        vViewPager = (ViewPager) findViewById(R.id.viewpager_content_duke);
        vImg = (ImageView) findViewById(R.id.img);
        vDesc = (TextView) findViewById(R.id.desc);
    }

	@Override
	protected void init() {

	    // Values other than 0 or 1 leave setTabSatatus with nothing to change, and ViewPager
	    // clamps the page to the valid range.
	    int pos = getIntent().getIntExtra("index", 0);
		vViewPager.setOffscreenPageLimit(SIZE);
		mContentLoader = new ContentLoader(getSupportFragmentManager());
		vViewPager.setAdapter(mContentLoader);
        // Styling is applied directly because onPageSelected is not called when the requested page
        // is already current, as page 0 is.
        setTabSatatus(pos);
		vViewPager.setCurrentItem(pos);

	}
	@Override
	protected void setListeners() {
		vBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
	    vVelneniaTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Page 0 is the first label's page and page 1 the second's, matching the order in
                // switchFragment.
                vViewPager.setCurrentItem(0);
            }
        });
	    vFollowTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                vViewPager.setCurrentItem(1);
            }
        });
	    vSearch.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
		vViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                
                setTabSatatus(pos);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                
            }
        });
	}

    /**
     * Page 0 highlights the first label, page 1 the second, and the image and description change
     * to match. Any other value changes nothing.
     */
    private void setTabSatatus(int pos)
    {
        if (pos == 0) {
            vVelneniaTxt.setTextColor(ContextCompat.getColor(getApplication(), R.color.black));
            vVelneniaTxt.setBackgroundResource(R.mipmap.text_title_bg);
            
            vFollowTxt.setTextColor(ContextCompat.getColor(getApplication(), R.color.third_default));
            vFollowTxt.setBackgroundResource(R.mipmap.text_title_null);

            vImg.setImageResource(R.mipmap.ic_dunian_rongli);
            vDesc.setText("\"融力\"，即融合外界之强");

        } 
        else if (pos == 1) {
            
            vVelneniaTxt.setTextColor(ContextCompat.getColor(getApplication(), R.color.third_default));
            vVelneniaTxt.setBackgroundResource(R.mipmap.text_title_null);
            
            vFollowTxt.setTextColor(ContextCompat.getColor(getApplication(), R.color.black));
            vFollowTxt.setBackgroundResource(R.mipmap.text_title_bg);
            
            vImg.setImageResource(R.mipmap.ic_dunian_dingli);
            vDesc.setText("\"定力\"，即恒定内心之力");
        }
    }
    
	/**
	 * Feeds the ViewPager exactly SIZE fragments, building a new instance for each position it is
	 * asked for.
	 */
	class ContentLoader extends FragmentPagerAdapter {

		public ContentLoader(FragmentManager fm) {

			super(fm);

		}

		@Override
		public int getCount() {

			return SIZE;
		}

		@Override
		public CharSequence getPageTitle(int position) {

			// No titles are given because the tabs are separate text views styled by
			// setTabSatatus.
			return null;
		}

		@Override
		public Fragment getItem(int position) {

			Fragment fragment = switchFragment(position);

			return fragment;
		}

		/**
		 * Positions other than 0 and 1 return null, and getCount keeps requests within 0 to SIZE -
		 * 1.
		 */
		private Fragment switchFragment(int position) {

			Fragment fragment = null;
			if (position == 0) {

				fragment = PKFragment.newInstance();
			} 
			else if (position == 1) {

			    fragment = SelfFragment.newInstance();
			}

			return fragment;
		}

	}
	
}
