/*
 * Base for screens that give their layout id to the constructor. onCreate sets that layout and
 * then calls findViews, init and setListeners in that order. Opening and finishing activities use
 * slide animations, and separate methods open or finish without them. When a subclass sets
 * mCanFinish, dispatchTouchEvent treats a fast or long rightward swipe as a request to finish the
 * screen.
 */
package com.velnenia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.velnenia.app.R;

public abstract class BaseActivity extends FragmentActivity {

    protected abstract void findViews();
    protected abstract void init();
    protected abstract void setListeners();

	/**
	 * A value of 0 makes onCreate skip setContentView and all three setup hooks.
	 */
	private final int mLayoutResId;
    public Context mContext;

    /**
     * Turns speed in pixels per millisecond into an integer; SLIDE_SPEED 8000 therefore means 0.8
     * px/ms.
     */
    private static final int SCALE = 10000;

    private static final int SLIDE_SPEED = 8000;
    private static final int SLIDE_DIS = 150;

    private float mDownX = 0;
    private float mUpX = 0;
    private float mDownY = 0;
    private float mUpY = 0;
    private long mStartTime = 0;

    /**
     * False by default, so swipe-to-finish is off unless a subclass enables it.
     */
    protected boolean mCanFinish = false;

    private static final int OFFSET = 15;

    public BaseActivity(int layoutResID) {
		this(layoutResID, false, false);
	}

	public BaseActivity(int layoutResID, boolean showActionbar,
			boolean showBackIcon) {
		mLayoutResId = layoutResID;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mContext= this;
		// The order matters: views exist only after setContentView, init may use them, and
		// listeners are attached last.
		if (mLayoutResId != 0) {
			setContentView(mLayoutResId);
            findViews();
            init();
            setListeners();
		}
	}

    /**
     * The type comes from the caller's assignment, so a wrong type fails with ClassCastException
     * where the result is used.
     */
    protected final <T extends View> T findView(int id) {
        return (T) super.findViewById(id);
    }



    protected boolean yohoCheckSDCard() {
        // True only for a read-write mount; other states, including a read-only mount, return
        // false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every forward navigation through this class slides the new screen in from the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 跳转界面没用动画
     * @param intent
     */
    public void startActivityNoAnim(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_null, R.anim.slide_null);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void startActivityForResultNoAnim(Intent intent, int requestCode) {
        super.startActivityForResult(intent,requestCode);
        overridePendingTransition(R.anim.slide_null, R.anim.slide_null);
    }

    public void noAnimFinish(){
        super.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The reverse slide of startActivity; use noAnimFinish to close without it.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            if (!mCanFinish) {
                return super.dispatchTouchEvent(event);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                        int index = 0;
                        mDownX = event.getX(index);
                        mDownY = event.getY(index);
                        mStartTime = System.currentTimeMillis();
                    return super.dispatchTouchEvent(event);
                case MotionEvent.ACTION_UP:
                    if (!mCanFinish) {
                        return super.dispatchTouchEvent(event);
                    }
                    int indexUp = 0;
                    mUpX = event.getX(indexUp);
                    mUpY = event.getY(indexUp);

                    long timeInterval = System.currentTimeMillis() - mStartTime;
                    int X_offset = (int) (this.mUpX - this.mDownX);
                    int Y_offset = (int) (this.mUpY - this.mDownY);
                    if (Math.abs(X_offset) > Math.abs(Y_offset)) {

                        // A zero interval gives speed 0, which avoids dividing by zero; then only
                        // the distance test can finish.
                        float speed = (timeInterval > 0) ? (((float) X_offset) / timeInterval) : 0;
                        int iSpeed = (int) (speed * SCALE);
                        // Only rightward moves count, because both tests need a positive X_offset.
                        // For example, 100 px in 100 ms gives iSpeed 10000 > 8000 and finishes;
                        // 150 px or less over 400 ms gives at most 3750 and does not.
                        if (X_offset > SLIDE_DIS || iSpeed > SLIDE_SPEED) {
                            finish();
                            return true;
                        }
                    }
                    // Movement under 15 px on both axes is treated as a tap and passed on as
                    // usual.
                    if (Math.abs(Y_offset) < OFFSET && Math.abs(X_offset) < OFFSET) {
                        return super.dispatchTouchEvent(event);
                    }
                    break;
            }
            return super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {

        }
        // An IllegalArgumentException thrown during dispatch is caught here, and the event is
        // reported as consumed.
        return true;
    }
}
