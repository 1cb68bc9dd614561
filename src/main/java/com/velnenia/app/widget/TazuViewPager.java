/*
 * Detects a tap on the pager by remembering where each touch went down and, on release, comparing
 * the distance on both axes with the system touch slop, while swipes still page normally.
 */
package com.velnenia.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager that also reports a tap: a touch released within the touch slop of where it went
 * down, without swiping, calls the {@link OnSingleTouchListener}.
 */
public class TazuViewPager extends ViewPager {

    private OnSingleTouchListener mOnSingleTouchListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public TazuViewPager(Context context) {
        this(context, null);
    }

    public TazuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnSingleTouchListener {
        void onSingleTouch();
    }

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        mOnSingleTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Both offsets must be strictly below the slop: with a slop of 16 px, moving 10 px
                // across and 5 px down counts as a tap, while moving 16 px across does not.
                if (mOnSingleTouchListener != null && Math.abs(ev.getX() - mDownX) < mTouchSlop
                        && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
                    mOnSingleTouchListener.onSingleTouch();
                }
                break;
        }
        // Every event still goes to ViewPager, so a tap also reaches the normal paging logic.
        return super.onTouchEvent(ev);
    }
}
