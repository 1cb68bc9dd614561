/*
 * Search screen with two pages in a ViewPager: position 0 holds SearchXiuxingFragment and position
 * 1 holds SearchUserFragment. Tapping a tab label moves the pager, and each page change restyles
 * both labels through setTabSatatus. The search button passes a non-empty keyword to both
 * fragments, so both result lists update from one query. ContentLoader creates the fragments when
 * the pager asks for them and appends each to mFragmentList. The search handler then reads that
 * list by index, taking element 0 as the xiuxing fragment and element 1 as the user fragment.
 */
package com.velnenia.app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.widget.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
  private ImageView vBack;
  private TextView vXiuxing;
  private EditText vKeywords;
  private ImageView vSeach;
  private TextView vUser;
  private ViewPager vViewPager;
  private List<Fragment> mFragmentList = null;

  private ContentLoader mContentLoader;
  /**
   * Used both as the page count and as the offscreen limit. With two pages, that keeps both
   * fragments alive, so either can receive a search while the other page is showing.
   */
  private final int SIZE = 2;

  public SearchActivity() {
    super(R.layout.activity_search, false, false);
  }

  @Override
  protected void findViews() {
    vBack = (ImageView) findViewById(R.id.back);
    vXiuxing = (TextView) findViewById(R.id.xiuxing_text);
    vKeywords = (EditText) findViewById(R.id.edit_keywords);
    vSeach = (ImageView) findViewById(R.id.search);
    vUser = (TextView) findViewById(R.id.user_text);
    vViewPager = (ViewPager) findViewById(R.id.viewpager_content);
  }

  @Override
  protected void setListeners() {
    vBack.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        finish();
      }
    });

    vXiuxing.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        vViewPager.setCurrentItem(0);
      }
    });

    vSeach.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String keywords = vKeywords.getText().toString();
        // An empty keyword does nothing. Otherwise both fragments search, whichever tab is
        // showing.
        if (!StringUtil.isEmpty(keywords)) {
          // These casts depend on mFragmentList holding the fragments in position order; that
          // order comes from the order in which getItem was called.
          SearchXiuxingFragment xiuxingFragment = (SearchXiuxingFragment) mFragmentList.get(0);
          xiuxingFragment.search(keywords);

          SearchUserFragment userFragment = (SearchUserFragment) mFragmentList.get(1);
          userFragment.search(keywords);
        }
      }
    });

    vUser.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        vViewPager.setCurrentItem(1);
      }
    });

    vViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int pos) {
        setTabSatatus(pos);
      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {}

      @Override
      public void onPageScrollStateChanged(int arg0) {}
    });

    // Styles the labels for page 0, the page the pager shows first, because onPageSelected does
    // not fire for the starting page.
    setTabSatatus(0);
  }

  @Override
  protected void init() {
    vViewPager.setOffscreenPageLimit(SIZE);
    mContentLoader = new ContentLoader(getSupportFragmentManager());
    vViewPager.setAdapter(mContentLoader);
  }

  /**
   * Highlights the label of the page at pos and dims the other one. Any pos other than 0 or 1
   * leaves both labels unchanged.
   */
  private void setTabSatatus(int pos) {
    if (pos == 0) {
      vXiuxing.setTextColor(getResources().getColor(R.color.main_blue));
      vXiuxing.setBackgroundResource(R.mipmap.text_title_bg);

      vUser.setTextColor(ContextCompat.getColor(getApplication(), R.color.third_default));
      vUser.setBackgroundResource(R.mipmap.text_title_null);
    } else if (pos == 1) {
      vXiuxing.setTextColor(ContextCompat.getColor(getApplication(), R.color.third_default));
      vXiuxing.setBackgroundResource(R.mipmap.text_title_null);

      vUser.setTextColor(getResources().getColor(R.color.main_blue));
      vUser.setBackgroundResource(R.mipmap.text_title_bg);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * The Class ContentLoader.
   */
  class ContentLoader extends FragmentPagerAdapter {

    public ContentLoader(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return SIZE;
    }

    /**
     * Gets the title.
     *
     * @param position the position
     * @return the title
     */
    @Override
    public CharSequence getPageTitle(int position) {
      // The tabs are the activity's own TextViews, so the adapter supplies no page titles.
      return null;
    }

    /**
     * To switch TAB.
     *
     * @param position the position
     * @return the fragment
     */
    @Override
    public Fragment getItem(int position) {
      // Each call builds a new fragment and also records it in mFragmentList as a side effect.
      Fragment fragment = switchFragment(position);
      return fragment;
    }

    /**
     * Switch Fragment.
     */
    private Fragment switchFragment(int position) {
      Fragment fragment = null;
      switch (position) {
        case 0:
          fragment = SearchXiuxingFragment.newInstance();
          break;
        case 1:
          fragment = SearchUserFragment.newInstance();
          break;
      }

      // The list is created on the first getItem call. After that, every call appends one
      // fragment, in the order the calls arrive.
      if (mFragmentList == null) {
        mFragmentList = new ArrayList<Fragment>();
      }
      mFragmentList.add(fragment);

      return fragment;
    }
  }
}
