package com.velnenia.app.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. The rows come from a {@link WheelViewAdapter} and are drawn centred on
 * the current item, with the foreground drawable as the selection band. Dragging and flinging
 * move the current item and snap to a row; every change of the current item, whether by scrolling
 * or by {@link #setCurrentItem(int)}, is reported to the changing listeners.
 */
public class WheelView extends View {

    private static final int SNAP_DURATION = 300;

    private WheelViewAdapter mAdapter;
    private int mVisibleItems = 5;
    private int mCurrentItem = 0;
    private boolean mCyclic = false;
    private Drawable mForeground;

    // Rows are inflated into this layout, which is measured and drawn by this view.
    private LinearLayout mItems;
    // The first index held in mItems, and the views of real items (not empty rows) for reuse.
    private int mFirstItem;
    private final List<View> mItemViews = new ArrayList<View>();
    private final List<View> mEmptyViews = new ArrayList<View>();
    private int mItemHeight = 0;

    // Pixels the rows are moved down from their rest position, always less than one row.
    private int mScrollingOffset = 0;
    private int mLastScrollY;
    private Scroller mScroller;
    private GestureDetector mGestureDetector;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastScrollY = 0;
                mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                invalidate();
                return true;
            }
        });
    }

    /**
     * Sets how many rows are shown; the view is that many rows high.
     */
    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    /**
     * Sets the background drawn behind the rows.
     */
    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /**
     * Sets the drawable drawn over the centre row as the selection band.
     */
    public void setWheelForeground(int resource) {
        mForeground = getResources().getDrawable(resource);
        invalidate();
    }

    /**
     * Replaces the adapter. The current item is kept, moved into the new item range if needed,
     * without notifying the listeners.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mDataObserver);
        mItems.removeAllViews();
        mItemViews.clear();
        mEmptyViews.clear();
        onDataChanged();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    /**
     * Selects an item and notifies the changing listeners when the index changes. An index
     * outside the items wraps when the wheel is cyclic and is ignored otherwise, as is any index
     * while there are no items.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            index = (index % count + count) % count;
        }
        mScrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private void onDataChanged() {
        int count = getItemsCount();
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(count - 1, 0);
        }
        mScrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Fills mItems with the rows from half a screen above to half a screen below the current item.
     * Rows outside a non-cyclic range are the adapter's empty items.
     */
    private void buildItems() {
        List<View> items = new ArrayList<View>(mItemViews);
        List<View> empties = new ArrayList<View>(mEmptyViews);
        mItemViews.clear();
        mEmptyViews.clear();
        mItems.removeAllViews();
        int count = getItemsCount();
        int half = mVisibleItems / 2 + 1;
        mFirstItem = mCurrentItem - half;
        for (int i = mFirstItem; i <= mCurrentItem + half; i++) {
            View view;
            if (count > 0 && (mCyclic || i >= 0 && i < count)) {
                view = mAdapter.getItem((i % count + count) % count, items.isEmpty() ? null : items.remove(0), mItems);
                mItemViews.add(view);
            } else {
                view = mAdapter.getEmptyItem(empties.isEmpty() ? null : empties.remove(0), mItems);
                mEmptyViews.add(view);
            }
            mItems.addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAdapter == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        buildItems();
        mItems.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mItemHeight = mItems.getMeasuredHeight() / mItems.getChildCount();
        int width = Math.max(mItems.getMeasuredWidth(), getSuggestedMinimumWidth());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(mItemHeight * mVisibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (mAdapter != null) {
            buildItems();
            mItems.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItems.layout(0, 0, width, mItems.getMeasuredHeight());
            mItemHeight = mItems.getMeasuredHeight() / mItems.getChildCount();
            canvas.save();
            canvas.translate(0, (height - mItemHeight) / 2 - (mCurrentItem - mFirstItem) * mItemHeight + mScrollingOffset);
            mItems.draw(canvas);
            canvas.restore();
        }
        if (mForeground != null) {
            mForeground.setBounds(0, (height - mItemHeight) / 2, width, (height + mItemHeight) / 2);
            mForeground.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return true;
        }
        // A fling keeps scrolling and snaps when it ends; any other release, or a cancel when a
        // parent takes the gesture, snaps at once.
        if (!mGestureDetector.onTouchEvent(event) && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            snap();
        }
        return true;
    }

    /**
     * Moves the rows by delta pixels; each whole row passed moves the current item by one.
     * A non-cyclic wheel stops at its first and last items.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (mItemHeight == 0 || count == 0) {
            return;
        }
        mScrollingOffset += delta;
        int shift = mScrollingOffset / mItemHeight;
        int index = mCurrentItem - shift;
        if (mCyclic) {
            index = (index % count + count) % count;
        } else if (index < 0) {
            shift = mCurrentItem;
            index = 0;
        } else if (index >= count) {
            shift = mCurrentItem - count + 1;
            index = count - 1;
        }
        mScrollingOffset -= shift * mItemHeight;
        changeCurrentItem(index);
        if (!mCyclic && (index == 0 && mScrollingOffset > 0 || index == count - 1 && mScrollingOffset < 0)) {
            mScrollingOffset = 0;
            mScroller.forceFinished(true);
        }
        invalidate();
    }

    /**
     * Scrolls to the nearest row.
     */
    private void snap() {
        int offset = mScrollingOffset;
        if (offset == 0) {
            return;
        }
        if (Math.abs(offset) > mItemHeight / 2) {
            offset -= offset > 0 ? mItemHeight : -mItemHeight;
        }
        mLastScrollY = 0;
        mScroller.startScroll(0, 0, 0, -offset, SNAP_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset()) {
            return;
        }
        int y = mScroller.getCurrY();
        doScroll(y - mLastScrollY);
        mLastScrollY = y;
        if (mScroller.isFinished()) {
            snap();
        } else {
            invalidate();
        }
    }
}
