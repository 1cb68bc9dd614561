/*
 * Horizontally scrolling row of tabs kept in step with a ViewPager. Callers set the tab layout,
 * TitleInfo list and title colors first, then call setViewPager, which rebuilds one tab view per
 * adapter page inside the single SlidingTabStrip child. InternalViewPagerListener passes scroll
 * progress to the strip, scrolls the row so the current tab sits mTitleOffset from the left edge,
 * recolors the previously and newly selected titles, and forwards pager events to an optional
 * outside listener. Tab clicks switch the pager's page, which drives the same path.
 */
package com.velnenia.app.sliding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.yohoutils.StringUtil;

import com.velnenia.app.imageLoad.The6ImageLoader;

import java.util.List;

public class SlidingTabLayout extends HorizontalScrollView {


    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 12;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;
    private int mTitleOffset;
    /**
     * Tab whose title carries the selected color; it starts at 0 because initTabIconTitle colors
     * tab 0 as selected, and only onPageSelected moves it, after resetIconTitle has reverted the
     * old tab.
     */
    private int mLastSelected = 0;

    /**
     * Resource ids for the custom tab layout and its icon and title views; 0 means unset, so no
     * layout falls back to createDefaultTabView and a 0 view id skips that view.
     */
    private int mTabViewLayoutId;
    private int mTabViewIconViewId;
    private int mTabViewTitleViewId;

    /**
     * Applies only to tabs inflated from mTabViewLayoutId; default TextView tabs keep their own
     * width.
     */
    private boolean mIsFixed; //tab是否等分屏幕宽度

    /**
     * Color resource ids; 0 leaves the title color as the layout sets it.
     */
    private int mDefaultTabTitleColorId;
    private int mSelectedTabTitleColorId;

    /**
     * Read only while tabs are built, where false hides every icon view; resetIconTitle later
     * loads images without changing visibility.
     */
    private boolean isShowIcon = true;

    private ViewPager mViewPager;
    /**
     * Receives pager events forwarded by InternalViewPagerListener; it is read per event, so it
     * may be set before or after setViewPager.
     */
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    private InternalViewPagerListener mInternalPagerListener;

    private final SlidingTabStrip mTabStrip;
    /**
     * Indexed by tab position, parallel to the adapter's pages.
     */
    private List<TitleInfo> mTitleInfo;

    private OnTabClickListener onTabClickListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setHorizontalScrollBarEnabled(true);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // Converts 24dp to pixels once: density 2.0 gives 48, and the int cast truncates, so 1.33
        // gives 31.
        mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        mTabStrip = new SlidingTabStrip(context);
        // The strip is the only child; MATCH_PARENT with fill-viewport lets weighted tabs stretch
        // across the visible width.
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Set the ViewPager.OnPageChangeListener. When using {@link SlidingTabLayout} you are
     * required to set any {@link ViewPager.OnPageChangeListener} through this method. This is so
     * that the layout can update it's scroll position correctly.
     *
     * @see ViewPager#setOnPageChangeListener(ViewPager.OnPageChangeListener)
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    /**
     * Set the custom layout to be inflated for the tab views.
     *
     * @param layoutId Layout id to be inflated
     * @param imageId  The id of the text imageView in the inflated view
     * @param textId   The id of the text textView in the inflated view
     */
    public void setTabCustomViewIconWithTitle(@LayoutRes int layoutId, int imageId, int textId) {
        setTabCustomViewIconWithTitle(layoutId, imageId, textId, false);
    }

    /**
     * Set the custom layout to be inflated for the tab views.
     * <p/>
     * 设置tab样式，加入imageView显示，并可设置tab是否等分宽度
     *
     * @param layoutId Layout id to be inflated
     * @param imageId  The id of the text imageView in the inflated view
     * @param textId   The id of the text textView in the inflated view
     * @param isFixed  是否填充满父控件
     */
    public void setTabCustomViewIconWithTitle(@LayoutRes int layoutId, int imageId, int textId, boolean isFixed) {

        // Only stored; takes effect when setViewPager next builds the tabs.
        mTabViewLayoutId = layoutId;
        mTabViewIconViewId = imageId;
        mTabViewTitleViewId = textId;
        mIsFixed = isFixed;
    }

    /**
     * 设置title相关信息
     */
    public void setTitleInfo(List<TitleInfo> titleInfo) {
        setTitleInfo(titleInfo, true);
    }

    public void setTitleInfo(List<TitleInfo> titleInfo, boolean showIcon) {
        // Only stored; titles and icons use it when setViewPager builds tabs, and icons use it
        // again on each page selection.
        this.mTitleInfo = titleInfo;
        this.isShowIcon = showIcon;
    }

    /**
     * 设置tabTitle颜色，selector
     *
     * @param defaultTabTitleColorId  默认颜色
     * @param selectedTabTitleColorId 选定颜色
     */
    public void setTabTitleColorSelector(@ColorRes int defaultTabTitleColorId, @ColorRes int selectedTabTitleColorId) {
        // Read when tabs are built and again on each page selection for the two tabs involved.
        mDefaultTabTitleColorId = defaultTabTitleColorId;
        mSelectedTabTitleColorId = selectedTabTitleColorId;
    }

    /**
     * Sets the associated view pager. Note that the assumption here is that the pager content
     * (number of tabs and tab titles) does not change after this call has been made.
     */
    public void setViewPager(ViewPager viewPager) {
        // Clears old tabs first so a repeated call doesn't append a second set.
        mTabStrip.removeAllViews();

        // Detaches from the previous pager so its page events stop moving this row.
        if (mViewPager != null && mInternalPagerListener != null) {
            mViewPager.removeOnPageChangeListener(mInternalPagerListener);
        }

        mViewPager = viewPager;
        if (viewPager != null) {
            mInternalPagerListener = new InternalViewPagerListener();
            viewPager.addOnPageChangeListener(mInternalPagerListener);
            populateTabStrip();
        }
    }

    /**
     * Create a default view to be used for tabs. This is called if no custom tab layout is set.
     */
    @SuppressLint("NewApi")
    protected TextView createDefaultTabView(Context context) {

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setMaxLines(1);

        // Use the Theme's selectableItemBackground to ensure that the View has a pressed state
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                outValue, true);
        textView.setBackgroundResource(outValue.resourceId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // If we're running on ICS or newer, enable all-caps to match the Action Bar tab style
            textView.setAllCaps(true);
        }

        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    /**
     * Creates one tab per adapter page, in page order; with no adapter the row stays empty.
     */
    private void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();

        if (adapter != null) {

            final int pagerCount = adapter.getCount();

            // With weight 1 per fixed tab, each takes 1/pagerCount of the strip, e.g. a quarter
            // with 4 pages.
            mTabStrip.setWeightSum(pagerCount);

            for (int i = 0; i < pagerCount; i++) {
                View tabView = null;
                ImageView tabIconView = null;
                TextView tabTitleView = null;

                if (mTabViewLayoutId != 0) {
                    // Inflated against the strip without attaching, so it gets the strip's layout
                    // params and is added once, at the end of the loop.
                    tabView = LayoutInflater.from(getContext())
                            .inflate(mTabViewLayoutId, mTabStrip, false);

                    if (mIsFixed) {
                        // The cast relies on the strip producing LinearLayout.LayoutParams for its
                        // children.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        lp.weight = 1.0f;
                        tabView.setLayoutParams(lp);
                    }

                    if (mTabViewIconViewId != 0) {
                        tabIconView = (ImageView) tabView.findViewById(mTabViewIconViewId);
                    }
                    if (mTabViewTitleViewId != 0) {
                        tabTitleView = (TextView) tabView.findViewById(mTabViewTitleViewId);
                    }
                }

                // Fallback tab shows the adapter's page title; its icon and title refs stay null,
                // so initTabIconTitle neither colors it nor applies TitleInfo.
                if (tabView == null) {

                    Class<TextView> c = TextView.class;

                    tabView = createDefaultTabView(getContext());
                    if (c.isInstance(tabView)) {
                        TextView textView = (TextView) tabView;
                        textView.setText(adapter.getPageTitle(i));
                    }

                }

                tabView.setOnClickListener(tabClickListener);
                initTabIconTitle(i, tabIconView, tabTitleView);

                mTabStrip.addView(tabView);
            }
        }
    }

    /**
     * Sets up one freshly built tab; with both views null, the default TextView case, it does
     * nothing.
     */
    private void initTabIconTitle(int position, ImageView tabIconView, TextView tabTitleView) {

        if (mTitleInfo != null && mTitleInfo.size() > 0) {
            String iconUrl = mTitleInfo.get(position).imgUrl;
            if (tabIconView != null) {
                // The icon shows only with a non-empty URL and showIcon on; otherwise the view is
                // GONE and takes no space.
                if (!StringUtil.isEmpty(iconUrl) && isShowIcon) {
                    tabIconView.setVisibility(View.VISIBLE);
                    The6ImageLoader.instance().displayImage(tabIconView, iconUrl);
                } else {
                    tabIconView.setVisibility(View.GONE);
                }
            }

        }

        if (tabTitleView != null) {
            if (mDefaultTabTitleColorId != 0) {
                tabTitleView.setTextColor(ContextCompat.getColor(getContext(), mDefaultTabTitleColorId));
            }

            if (position == 0) {
                if (mSelectedTabTitleColorId != 0) {
                    tabTitleView.setTextColor(ContextCompat.getColor(getContext(), mSelectedTabTitleColorId));
                }
            }

            // Titles from TitleInfo override the layout's text only where an entry exists: with 3
            // entries and 5 pages, tabs 3 and 4 keep their layout text.
            if (mTitleInfo != null && position < mTitleInfo.size() && mTitleInfo.get(position) != null) {
                tabTitleView.setText(mTitleInfo.get(position).title);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Once attached, brings the pager's current tab into view, e.g. when the pager already
        // sits on page 2.
        if (mViewPager != null) {
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Scrolls so the tab's left edge, shifted right by positionOffset pixels, lands mTitleOffset
     * from the row's left edge; an out-of-range index does nothing.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;


            // Tab 0 at rest stays flush left: tab 3 at left 300 px with an offset of 48 scrolls to
            // 252, while tab 0 scrolls to 0, and HorizontalScrollView clamps targets past either
            // end.
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= mTitleOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * 改变上次选中的tab与当前tab的icon图片以及字体颜色
     *
     * @param nowPosition
     */
    private void resetIconTitle(int nowPosition) {

        View lastV = mTabStrip.getChildAt(mLastSelected);
        View nowV = mTabStrip.getChildAt(nowPosition);

        if (lastV != null) {
            if (mTabViewIconViewId != 0) {
                ImageView icon = (ImageView) lastV.findViewById(mTabViewIconViewId);
                if (mTitleInfo != null && mTitleInfo.size() > 0) {
                    The6ImageLoader.instance().displayImage(icon, mTitleInfo.get(mLastSelected).imgUrl);
                }
            }

            if (mTabViewTitleViewId != 0) {
                TextView txt = (TextView) lastV.findViewById(mTabViewTitleViewId);
                if (mDefaultTabTitleColorId != 0) {
                    txt.setTextColor(ContextCompat.getColor(getContext(), mDefaultTabTitleColorId));
                }
            }
        }

        if (nowV != null) {
            if (mTabViewIconViewId != 0) {
                ImageView icon = (ImageView) nowV.findViewById(mTabViewIconViewId);
                if (mTitleInfo != null && mTitleInfo.size() > 0) {
                    The6ImageLoader.instance().displayImage(icon, mTitleInfo.get(nowPosition).imgUrl);
                }
            }

            if (mTabViewTitleViewId != 0) {
                TextView txt = (TextView) nowV.findViewById(mTabViewTitleViewId);
                if (mSelectedTabTitleColorId != 0) {
                    txt.setTextColor(ContextCompat.getColor(getContext(), mSelectedTabTitleColorId));
                }
            }
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Last state from onPageScrollStateChanged; starts at 0, which is
         * ViewPager.SCROLL_STATE_IDLE.
         */
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left of the two pages in view, and positionOffset, from 0 to 1, is
            // how far the next page has moved in.
            final int tabStripChildCount = mTabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }

            mTabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = mTabStrip.getChildAt(position);
            // Converts the fraction to pixels of the current tab: position 1, offset 0.5 and a tab
            // width of 200 px give 100, added to tab 1's scroll target.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only when idle does it snap the strip and scroll; while dragging or settling,
            // onPageScrolled keeps them in step.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }

            // 显示title颜色变化
            resetIconTitle(position);

            // Updated after resetIconTitle, which still needs the old index to revert that tab.
            mLastSelected = position;
        }

    }

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Finds the clicked tab's index by identity; the pager's page callbacks then do the
            // scrolling and recoloring, and the optional click listener is told afterward.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                if (v == mTabStrip.getChildAt(i)) {

                    mViewPager.setCurrentItem(i);

                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(SlidingTabLayout.this, i);
                    }

                    return;
                }
            }
        }
    }

    interface OnTabClickListener {

        void onTabClick(SlidingTabLayout tabLayout, int position);

    }

}
