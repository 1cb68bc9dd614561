/*
 * Builds a one- or two-column wheel picker over BaseInfo lists and shows it at once inside a
 * PublicDialog with the given title and a single OK button. The type string picks the mode:
 * "double" fills the left and right wheels, "single" fills the single wheel, and any other value
 * builds and shows nothing. Wheel change listeners keep leftIndex, rightIndex and singleIndex
 * current, and OK passes the entries at those indices to the listener before dismissing. The
 * inflated picker view goes into the dialog rather than into this layout, so the object itself
 * mainly holds selection state and adapters.
 */
package com.velnenia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.module.BaseInfo;
import com.velnenia.app.widget.wheel.AbstractWheelTextAdapter;
import com.velnenia.app.widget.wheel.OnWheelChangedListener;
import com.velnenia.app.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件
 */
public class RollDialog extends RelativeLayout {
    /**
     * Wheel positions, seeded from the constructor arguments and updated on every wheel change;
     * these are what OK reports.
     */
    private int leftIndex = 0;
    private int rightIndex = 0;
    private int singleIndex = 0;
    private String mTitle = null;
    /**
     * Lists the adapters read on each call; the left list also feeds the single wheel.
     */
    private List<BaseInfo<String>> mDatas = new ArrayList<BaseInfo<String>>();
    private List<BaseInfo<String>> mRightDatas = new ArrayList<BaseInfo<String>>();

    /**
     * These two constructors leave both lists empty and show no dialog.
     */
    public RollDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RollDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Single-list constructor: mRightDatas stays empty, and index seeds only the single wheel.
     */
    public RollDialog(Context context, String type, List<BaseInfo<String>> datas, String title, int index) {
        super(context);
        mDatas = datas;
        singleIndex = index;
        View view = LayoutInflater.from(TazuApplication.getContext()).inflate(R.layout.roll_dialog, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout);
        WheelView wheelViewStart = (WheelView) view.findViewById(R.id.leftPickerStart);
        WheelView wheelViewEnd = (WheelView) view.findViewById(R.id.rightPickerEnd);
        WheelView singlePicker = (WheelView) view.findViewById(R.id.singlePicker);
        mTitle = title;
        // The dialog is shown inside displayDouble or displaySingle, before these visibility
        // changes; they still take effect because the dialog holds this same inflated view.
        if ("double".equals(type)) {
            displayDouble(view, wheelViewStart, wheelViewEnd, context);
            layout.setVisibility(View.VISIBLE);
            singlePicker.setVisibility(View.GONE);
        } else if ("single".equals(type)) {
            displaySingle(view, singlePicker, context);
            layout.setVisibility(View.GONE);
            singlePicker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Two-list constructor: lIndex and rIndex seed the left and right wheels, while singleIndex
     * stays 0 when type is "single".
     */
    public RollDialog(Context context, String type, List<BaseInfo<String>> ldatas, List<BaseInfo<String>> rdatas,
                      String title, int lIndex, int rIndex) {
        super(context);
        mDatas = ldatas;
        mRightDatas = rdatas;
        leftIndex = lIndex;
        rightIndex = rIndex;
        View view = LayoutInflater.from(TazuApplication.getContext()).inflate(R.layout.roll_dialog, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout);
        WheelView leftWheelViewStart = (WheelView) view.findViewById(R.id.leftPickerStart);
        WheelView rightWheelViewEnd = (WheelView) view.findViewById(R.id.rightPickerEnd);
        WheelView singlePicker = (WheelView) view.findViewById(R.id.singlePicker);
        mTitle = title;
        if ("double".equals(type)) {
            displayDouble(view, leftWheelViewStart, rightWheelViewEnd, context);
            layout.setVisibility(View.VISIBLE);
            singlePicker.setVisibility(View.GONE);
        } else if ("single".equals(type)) {
            displaySingle(view, singlePicker, context);
            layout.setVisibility(View.GONE);
            singlePicker.setVisibility(View.VISIBLE);
        }
    }

    private onRollclickBtnListener listener;

    /**
     * The listener is read only when OK is tapped, so setting it right after construction, while
     * the dialog is already showing, is enough.
     */
    public void setListener(onRollclickBtnListener listener) {
        this.listener = listener;
    }

    /**
     * onclick serves the double mode and onsingleClick the single mode.
     */
    public interface onRollclickBtnListener {
        void onclick(BaseInfo<String> leftData, BaseInfo<String> rightData, int lIndex, int rIndex);

        void onsingleClick(BaseInfo<String> leftData, int index);
    }

    /*
     * DIA_FOR_DOUBLE
     */
    public void displayDouble(View view, WheelView wheelViewStart, WheelView wheelViewEnd, Context context) {

        // left wheelviewStart
        wheelViewStart.setVisibleItems(5);
        wheelViewStart.setWheelBackground(R.color.white);
        wheelViewStart.setWheelForeground(R.drawable.wheel_val_holo);
        CityAdapter adapter = new CityAdapter(context);
        wheelViewStart.setViewAdapter(adapter);
        wheelViewStart.setCyclic(false);
        // The wheel starts on leftIndex, so if the user does not scroll, OK reports the index
        // passed in.
        wheelViewStart.setCurrentItem(leftIndex);
        wheelViewStart.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // This stored position is the only link between the wheel and what OK reports.
                leftIndex = newValue;
            }
        });

        // right wheelviewEnd
        wheelViewEnd.setVisibleItems(5);
        wheelViewEnd.setWheelBackground(R.color.white);
        wheelViewEnd.setWheelForeground(R.drawable.wheel_val_holo);
        RightAdapter adapterright = new RightAdapter(context);
        wheelViewEnd.setViewAdapter(adapterright);
        wheelViewEnd.setCyclic(false);
        wheelViewEnd.setCurrentItem(rightIndex);
        wheelViewEnd.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                rightIndex = newValue;
            }
        });

        showDoubleDialog(context, view);
    }

    private void showDoubleDialog(Context context, View view) {
        // A null cancel label hides the dialog's cancel button, leaving OK as the only button.
        final PublicDialog dialog = new PublicDialog(context, mTitle, view, "完成", null);
        dialog.setOkBtnClicklistener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Entries are looked up by the stored indices at tap time, so each list needs
                    // an entry at its current index when OK is tapped.
                    listener.onclick(mDatas.get(leftIndex), mRightDatas.get(rightIndex), leftIndex, rightIndex);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*
     * DIA_FOR_SINGLE
     */
    public void displaySingle(View view, WheelView wheelViewSingle, Context context) {
        // Same wheel setup as the left wheel, over mDatas, starting at singleIndex.
        wheelViewSingle.setVisibleItems(5);
        wheelViewSingle.setWheelBackground(R.color.white);
        wheelViewSingle.setWheelForeground(R.drawable.wheel_val_holo);
        CityAdapter adapter = new CityAdapter(context);
        wheelViewSingle.setViewAdapter(adapter);
        wheelViewSingle.setCyclic(false);
        wheelViewSingle.setCurrentItem(singleIndex);
        wheelViewSingle.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                singleIndex = newValue;
            }
        });

        showSingleDialog(context, view);
    }

    private void showSingleDialog(Context context, View view) {
        final PublicDialog dialog = new PublicDialog(context, mTitle, view, "完成", null);
        dialog.setOkBtnClicklistener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onsingleClick(mDatas.get(singleIndex), singleIndex);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*
     * Adapter for mDatas (left and single wheel)
     */
    private class CityAdapter extends AbstractWheelTextAdapter {
        protected CityAdapter(Context context) {
            super(context, R.layout.wheel_holo_layout, 0);
            setItemTextResource(R.id.city_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return mDatas.size();
        }

        @Override
        protected BaseInfo<String> getItemText(int index) {
            return mDatas.get(index);
        }
    }

    /*
     * Adapter for mRightDatas (right wheel)
     */
    private class RightAdapter extends AbstractWheelTextAdapter {
        protected RightAdapter(Context context) {
            super(context, R.layout.wheel_holo_layout, 0);
            setItemTextResource(R.id.city_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return mRightDatas.size();
        }

        @Override
        protected BaseInfo<String> getItemText(int index) {
            return mRightDatas.get(index);
        }
    }
}
