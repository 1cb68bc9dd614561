/*
 * Draws the tab row's indicator and dividers over the tab views it holds as children. The
 * enclosing layout reports pager scrolling through onViewPagerPageChanged, which stores the
 * position and offset and requests a redraw. onDraw reads these two values to place the indicator.
 * Colors come from a fixed TabColor that returns the same indicator and divider color for every
 * position.
 */
package com.velnenia.app.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs inside {@link SlidingTabLayout}. Draws an indicator under the selected tab,
 * sliding towards the next tab as the pager scrolls, and dividers between the tabs.
 */
class SlidingTabStrip extends LinearLayout {

    private static final int INDICATOR_THICKNESS_DIPS = 2;
    private static final int DIVIDER_THICKNESS_DIPS = 1;
    private static final float DIVIDER_HEIGHT = 0.5f;

    private final int mIndicatorThickness;
    private final Paint mIndicatorPaint = new Paint();
    private final Paint mDividerPaint = new Paint();

    private int mSelectedPosition;
    private float mSelectionOffset;

    private final TabColor mTabColor = new TabColor() {
        @Override
        public int getIndicatorColor(int position) {
            return 0xFF33B5E5;
        }

        @Override
        public int getDividerColor(int position) {
            return 0x20000000;
        }
    };

    SlidingTabStrip(Context context) {
        super(context);
        // A LinearLayout skips onDraw by default, and without this call neither the indicator nor
        // the dividers would be drawn.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // Converts dips to pixels and truncates the result. For example, 2 dips at density 1.75
        // give 3.5, which becomes 3 px.
        mIndicatorThickness = (int) (INDICATOR_THICKNESS_DIPS * density);
        mDividerPaint.setStrokeWidth((int) (DIVIDER_THICKNESS_DIPS * density));
    }

    /**
     * Moves the indicator to the tab at position, offset (0..1) of the way to the next tab.
     */
    void onViewPagerPageChanged(int position, float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        View selected = getChildAt(mSelectedPosition);
        if (selected != null) {
            int left = selected.getLeft();
            int right = selected.getRight();
            // The indicator blends towards the next tab only while the pager is scrolling and a
            // next tab exists. For example, offset 0.25 with left edges 0 and 200 gives a left
            // edge of 0.25*200 + 0.75*0 = 50.
            if (mSelectionOffset > 0f && mSelectedPosition < childCount - 1) {
                View next = getChildAt(mSelectedPosition + 1);
                left = (int) (mSelectionOffset * next.getLeft() + (1f - mSelectionOffset) * left);
                right = (int) (mSelectionOffset * next.getRight() + (1f - mSelectionOffset) * right);
            }
            mIndicatorPaint.setColor(mTabColor.getIndicatorColor(mSelectedPosition));
            canvas.drawRect(left, height - mIndicatorThickness, right, height, mIndicatorPaint);
        }
        // A divider spans DIVIDER_HEIGHT of the strip's height and is centred. At height 48 its
        // top is 48*0.5/2 = 12, so it runs from 12 to 36.
        int dividerTop = (int) (height * (1f - DIVIDER_HEIGHT) / 2);
        // A divider is drawn at the right edge of each tab except the last.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            mDividerPaint.setColor(mTabColor.getDividerColor(i));
            canvas.drawLine(child.getRight(), dividerTop, child.getRight(), height - dividerTop, mDividerPaint);
        }
    }
}
