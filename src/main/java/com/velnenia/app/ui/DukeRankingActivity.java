/*
 * Hosts four ranking pages in a ViewPager, each a DukeRankFragment given a different type
 * argument. Four tab TextViews jump to pages 0 to 3, and the page change listener calls
 * setTabSatatus so that swipes and tab taps both update the highlight. findViews looks up the
 * views that setListeners and init use, so it has to run before them. init installs ContentLoader,
 * which builds each page's fragment and its arguments on demand.
 */
package com.velnenia.app.ui;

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

public class DukeRankingActivity extends BaseActivity {



    private ImageView vBack;
    private TextView vXiuxingCount;
    private TextView vSuccessRate;
    private TextView vDingli;
    private TextView vRongli;
    private ViewPager vViewPager;
    private ContentLoader mContentLoader;
    /**
     * Used both as the pager's page count and as its offscreen limit. It must match the tab count
     * and the cases in switchFragment.
     */
    private final int SIZE = 4;

    public DukeRankingActivity() {
        super(R.layout.activity_ranking, false,false);
    }

    @Override
    protected void findViews() {
        vBack = (ImageView)findViewById(R.id.back);
        vXiuxingCount = (TextView)findViewById(R.id.xiuxing_text);
        vSuccessRate = (TextView)findViewById(R.id.success_text);
        vDingli = (TextView)findViewById(R.id.dingli_text);
        vRongli = (TextView)findViewById(R.id.rongli_text);
        vViewPager = (ViewPager)findViewById(R.id.viewpager_content);
    }

    @Override
    protected void setListeners() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tab order is xiuxing 0, success 1, dingli 2, rongli 3. This matches the types
        // "practice", "midian", "score" and "rongli" in switchFragment.
        vXiuxingCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vViewPager.setCurrentItem(0);
            }
        });
        vSuccessRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vViewPager.setCurrentItem(1);
            }
        });
        vDingli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vViewPager.setCurrentItem(2);
            }
        });
        vRongli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vViewPager.setCurrentItem(3);
            }
        });

        vViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // setCurrentItem from a tab tap also ends up here when the page changes, so the
                // highlight is driven only from this callback.
                setTabSatatus(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    @Override
    protected void init() {
        // With four pages and a limit of 4, every page stays within range of any current page.
        // Once created, all fragments keep their views while swiping instead of rebuilding them
        // and re-requesting data.
        vViewPager.setOffscreenPageLimit(SIZE);
        mContentLoader = new ContentLoader(getSupportFragmentManager());
        vViewPager.setAdapter(mContentLoader);

        // The listener is not called for the starting page, so page 0 is highlighted explicitly.
        setTabSatatus(0);
    }

    /**
     * The selected tab gets main_blue text and the text_title_bg background, and the other three
     * get third_default and text_title_null. A position outside 0 to 3 leaves all tabs unchanged.
     */
    private void setTabSatatus(int position) {
        if(position == 0){
            vXiuxingCount.setTextColor(ContextCompat.getColor(getApplication(),R.color.main_blue));
            vXiuxingCount.setBackgroundResource(R.mipmap.text_title_bg);
            vSuccessRate.setTextColor(ContextCompat.getColor(getApplication(),R.color.third_default));
            vSuccessRate.setBackgroundResource(R.mipmap.text_title_null);
            vDingli.setTextColor(ContextCompat.getColor(getApplication(),R.color.third_default));
            vDingli.setBackgroundResource(R.mipmap.text_title_null);
            vRongli.setTextColor(ContextCompat.getColor(getApplication(),R.color.third_default));
            vRongli.setBackgroundResource(R.mipmap.text_title_null);
        }else if(position == 1){
            vXiuxingCount.setTextColor(ContextCompat.getColor(getApplication(),R.color.third_default));
            vXiuxingCount.setBackgroundResource(R.mipmap.text_title_null);
            vSuccessRate.setTextColor(getResources().getColor(R.color.main_blue));
            vSuccessRate.setBackgroundResource(R.mipmap.text_title_bg);
            vDingli.setTextColor(ContextCompat.getColor(getApplication(),R.color.third_default));
            vDingli.setBackgroundResource(R.mipmap.text_title_null);
            vRongli.setTextColor(ContextCompat.getColor(getApplication(),R.color.third_default));
            vRongli.setBackgroundResource(R.mipmap.text_title_null);
        }else if(position == 2){
            vXiuxingCount.setTextColor(ContextCompat.getColor(getApplication(),R.color.third_default));
            vXiuxingCount.setBackgroundResource(R.mipmap.text_title_null);
            vSuccessRate.setTextColor(ContextCompat.getColor(getApplication(),R.color.third_default));
            vSuccessRate.setBackgroundResource(R.mipmap.text_title_null);
            vDingli.setTextColor(ContextCompat.getColor(getApplication(),R.color.main_blue));
            vDingli.setBackgroundResource(R.mipmap.text_title_bg);
            vRongli.setTextColor(ContextCompat.getColor(getApplication(),R.color.third_default));
            vRongli.setBackgroundResource(R.mipmap.text_title_null);
        }else if(position == 3){
            vXiuxingCount.setTextColor(ContextCompat.getColor(getApplication(),R.color.third_default));
            vXiuxingCount.setBackgroundResource(R.mipmap.text_title_null);
            vSuccessRate.setTextColor(ContextCompat.getColor(getApplication(),R.color.third_default));
            vSuccessRate.setBackgroundResource(R.mipmap.text_title_null);
            vDingli.setTextColor(ContextCompat.getColor(getApplication(),R.color.third_default));
            vDingli.setBackgroundResource(R.mipmap.text_title_null);
            vRongli.setTextColor(ContextCompat.getColor(getApplication(),R.color.main_blue));
            vRongli.setBackgroundResource(R.mipmap.text_title_bg);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Supplies SIZE pages and creates a fresh DukeRankFragment each time getItem is called for a
     * position.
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
            // No titles, since the tabs are separate TextViews rather than a pager title strip.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = switchFragment(position);
            return fragment;
        }

        /**
         * Maps a page index to a rank type, for example 2 to "score". Any index outside 0 to 3
         * falls back to "practice". The arguments are set here, before the fragment attaches,
         * which DukeRankFragment.onAttach depends on.
         */
        private Fragment switchFragment(int id) {
            Fragment fragment = null;

            fragment = DukeRankFragment.newInstance();
            Bundle mBundle = new Bundle();
            String type = "practice";
            switch (id) {
                case 0:
                    type = "practice";
                    break;
                case 1:
                    type = "midian";
                    break;
                case 2:
                    type = "score";
                    break;
                case 3:
                    type = "rongli";
                    break;
                default:
                    break;
            }
            mBundle.putString("type", type);
            fragment.setArguments(mBundle);
            return fragment;
        }
    }
}
