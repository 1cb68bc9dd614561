/*
 * Lets the user pick a province, city and area on three linked wheels inside a WheelDialog, and
 * reports the choice through onPickerClickBtnListener when the OK button is pressed. The two
 * working constructors inflate the layout and load the data in initData; displayView then wires
 * each wheel and opens the dialog. Picking a province reloads the city list through getCity, which
 * resets the city wheel and then reloads the area list through getArea, so changes flow from
 * province down to area. The adapters read the list fields on every call, so the lists and indices
 * are the state shared by the wheels, the listeners and the OK handler.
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
import com.velnenia.app.module.CityJson;
import com.velnenia.app.widget.wheel.AbstractWheelTextAdapter;
import com.velnenia.app.widget.wheel.OnWheelChangedListener;
import com.velnenia.app.widget.wheel.WheelDialog;
import com.velnenia.app.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class CityPicker extends RelativeLayout
{
    private Context mContext;

    // 选中的索引
    private int mProvinceIndex = 0;
    /**
     * Index into mCityData read by the OK handler; it is kept across province changes and pulled
     * back only when it runs past the end of the new list.
     */
    private int mCityIndex = 0;
    /**
     * Index into mAreaData, kept while the area list is swapped; updateAreaData decides when it is
     * pulled back.
     */
    private int mAreaIndex = 0;
    private String mTitle = null;

    /**
     * Province entries from CityJson; each entry's getInfo() text is the name passed on to getCity
     * and getArea.
     */
    private List<BaseInfo<String>> mProvinceData = new ArrayList<BaseInfo<String>>();
    /**
     * Cities of the current province; getCity replaces the whole list rather than editing it in
     * place.
     */
    private List<BaseInfo<String>> mCityData = new ArrayList<BaseInfo<String>>();
    /**
     * Areas of the current city; it may be null, and the area adapter, updateAreaData and the OK
     * handler each check for that.
     */
    private List<BaseInfo<String>> mAreaData = new ArrayList<BaseInfo<String>>();
    private onPickerClickBtnListener mListener;

    /**
     * Held so dismiss() can close the dialog created in showDialog.
     */
    private WheelDialog mDialog;

    /**
     * Kept as a field because updateCityData installs a new adapter here; it must be assigned
     * before initData runs.
     */
    private WheelView vCityWheel;
    /**
     * Kept as a field for updateAreaData; like vCityWheel it must be set before initData.
     */
    private WheelView vAreaWheel;

    /**
     * Province, city and area all start at index 0.
     */
    public CityPicker(Context context)
    {
        super(context);
        this.mContext = context;

        // 加载布局
        View layout = LayoutInflater.from(TazuApplication.getContext()).inflate(R.layout.view_date_picker, null);
        WheelView vProvinceWheel = (WheelView) layout.findViewById(R.id.year_wheel);
        vCityWheel = (WheelView) layout.findViewById(R.id.month_wheel);
        vAreaWheel = (WheelView) layout.findViewById(R.id.day_wheel);
        mTitle = "地址";
        // 初始化滚轮数据
        initData();
        displayView(layout, vProvinceWheel, vCityWheel, vAreaWheel, context);
    }

    /**
     * Starts the wheels at the given indices; updateCityData and updateAreaData clamp cityIndex
     * and areaIndex when they are past the end of the lists loaded during initData.
     */
    public CityPicker(Context context, int provinceIndex, int cityIndex, int areaIndex)
    {
        super(context);
        this.mProvinceIndex = provinceIndex;
        this.mCityIndex = cityIndex;
        this.mAreaIndex = areaIndex;
        this.mContext = context;

        // 加载布局
        View layout = LayoutInflater.from(TazuApplication.getContext()).inflate(R.layout.view_date_picker, null);
        WheelView yearWheel = (WheelView) layout.findViewById(R.id.year_wheel);
        vCityWheel = (WheelView) layout.findViewById(R.id.month_wheel);
        vAreaWheel = (WheelView) layout.findViewById(R.id.day_wheel);
        mTitle = "地址";
        // 初始化滚轮数据
        initData();
        displayView(layout, yearWheel, vCityWheel, vAreaWheel, context);
    }

    /**
     * Used by layout inflation; it only calls super, so no wheels, data or dialog are set up and
     * mContext stays null.
     */
    public CityPicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CityPicker(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * The listener is read only when OK is pressed, so it can be set after construction.
     */
    public void setListener(onPickerClickBtnListener listener)
    {
        this.mListener = listener;
    }

    /**
     * Loads every province, then the cities of the first one; getCity cascades into getArea, so
     * all three lists are filled on return.
     */
    private void initData()
    {
        CityJson province = new CityJson();
        mProvinceData = province.getProvince();

        // Requires the province list to hold at least one entry.
        BaseInfo<String> mTemp = mProvinceData.get(0);
        getCity(mTemp.getInfo());
    }

    /**
     * Gives each wheel five visible rows, non-cyclic scrolling, an adapter and a change listener,
     * moves it to its stored index, and opens the dialog last.
     */
    public void displayView(View layout, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel, Context context)
    {
        yearWheel.addChangingListener(new OnWheelChangedListener()
        {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                // The index is stored before getCity because getArea, reached through getCity,
                // reads mProvinceIndex to look up the province name.
                mProvinceIndex = newValue;
                BaseInfo<String> mTemp = mProvinceData.get(mProvinceIndex);
                getCity(mTemp.getInfo());
            }
        });

        yearWheel.setVisibleItems(5); // 设置显示行数
        yearWheel.setWheelBackground(R.color.white);
        yearWheel.setWheelForeground(R.drawable.wheel_val_holo);
        yearWheel.setViewAdapter(new YearAdapter(context));
        yearWheel.setCyclic(false);// 是否可循环滑动
        yearWheel.setCurrentItem(mProvinceIndex);// 初始化时显示的数据

        monthWheel.addChangingListener(new OnWheelChangedListener()
        {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                // Only the area list depends on the city, so the province list is left alone.
                mCityIndex = newValue;
                BaseInfo<String> mTemp = mCityData.get(mCityIndex);
                getArea(mTemp.getInfo());
            }
        });

        monthWheel.setVisibleItems(5); // 设置显示行数
        monthWheel.setWheelBackground(R.color.white);
        monthWheel.setWheelForeground(R.drawable.wheel_val_holo);
        monthWheel.setViewAdapter(new MonthAdapter(context));
        monthWheel.setCyclic(false);
        monthWheel.setCurrentItem(mCityIndex);

        dayWheel.addChangingListener(new OnWheelChangedListener()
        {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                // Area changes trigger no reload; the index is only kept for the OK handler.
                mAreaIndex = newValue;
            }
        });

        dayWheel.setVisibleItems(5); // 设置显示行数
        dayWheel.setWheelBackground(R.color.white);
        dayWheel.setWheelForeground(R.drawable.wheel_val_holo);
        dayWheel.setViewAdapter(new AreaAdapter(context));
        dayWheel.setCyclic(false);
        dayWheel.setCurrentItem(mAreaIndex);

        showDialog(context, layout);
    }

    // 更换城市
    private void updateCityData()
    {
        // Runs after getCity has replaced mCityData; the new adapter reads that field on each
        // call.
        vCityWheel.setViewAdapter(new MonthAdapter(mContext));
        // Clamps to the last city, for example index 5 with three cities becomes 2, so the get
        // below stays in range when the new province has fewer cities.
        if (mCityData.size() <= mCityIndex)
        {
            mCityIndex = mCityData.size() - 1;
        }
        vCityWheel.setCurrentItem(mCityIndex);
        BaseInfo<String> mTemp = mCityData.get(mCityIndex);
        // Chains into the area reload so the area wheel follows the city now shown.
        getArea(mTemp.getInfo());
    }

    // 更换县城
    private void updateAreaData()
    {
        vAreaWheel.setViewAdapter(new AreaAdapter(mContext));
        if (mAreaData != null)
        {
            // Clamps only when the index is above 0: with two areas, index 4 becomes 1, while an
            // empty list leaves index 0 as it is.
            if (mAreaData.size() <= mAreaIndex && mAreaIndex > 0)
            {
                mAreaIndex = mAreaData.size() - 1;
            }
        }
        vAreaWheel.setCurrentItem(mAreaIndex);
    }

    /**
     * 
     * 取消对话框
     */
    public void dismiss()
    {
        // Does nothing when no dialog was created, as with the attribute constructors.
        if (mDialog != null)
        {
            mDialog.dismiss();
        }
    }

    private void showDialog(Context context, View layout)
    {
        mDialog = new WheelDialog(context, mTitle, layout, "完成", null);
        mDialog.setOkBtnClicklistener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Nothing is reported without a listener, and this handler does not call dismiss,
                // so callers close the dialog through dismiss().
                if (mListener != null)
                {
                    // With areas, the result string is the province, city and area names joined
                    // with no separator.
                    if (mAreaData != null && mAreaData.size() != 0)
                    {
                        String date = mProvinceData.get(mProvinceIndex).getInfo() + mCityData.get(mCityIndex).getInfo() + mAreaData.get(mAreaIndex).getInfo();
                        mListener.onclick(date, mProvinceIndex, mProvinceData.get(mProvinceIndex), mCityIndex, mCityData.get(mCityIndex), mAreaIndex,
                                mAreaData.get(mAreaIndex));
                    }
                    else
                    {
                        // Without areas the string holds only province and city, null is passed as
                        // the area entry, and mAreaIndex is still passed.
                        String date = mProvinceData.get(mProvinceIndex).getInfo() + mCityData.get(mCityIndex).getInfo();
                        mListener.onclick(date, mProvinceIndex, mProvinceData.get(mProvinceIndex), mCityIndex, mCityData.get(mCityIndex), mAreaIndex, null);
                    }
                }
            }
        });
        mDialog.show();
    }

    // 更换城市数据
    private void getCity(String provinceName)
    {
        // A new CityJson is built for each lookup; the returned list replaces mCityData before the
        // city wheel is refreshed.
        CityJson city = new CityJson();
        mCityData = city.getCity(provinceName);
        updateCityData();
    }

    // 更换县城数据
    private void getArea(String cityName)
    {
        CityJson area = new CityJson();
        // The area query needs both names, so the province name is taken from mProvinceData at
        // mProvinceIndex.
        mAreaData = area.getArea(mProvinceData.get(mProvinceIndex).getInfo(), cityName);
        updateAreaData();
    }

    // 选择结果监听器
    public interface onPickerClickBtnListener
    {
        /**
         * The year, month and day parameters receive province, city and area from the OK handler;
         * day may be null when the city has no areas.
         */
        public void onclick(String date, int yearIndex, BaseInfo<String> year, int monthIndex, BaseInfo<String> month, int dayIndex, BaseInfo<String> day);
    }

    // 省份适配器
    private class YearAdapter extends AbstractWheelTextAdapter
    {
        /**
         * Each of the three adapters inflates wheel_holo_layout and writes the entry text into its
         * city_name view.
         */
        protected YearAdapter(Context context)
        {
            super(context, R.layout.wheel_holo_layout, 0);
            setItemTextResource(R.id.city_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent)
        {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount()
        {
            // Reads mProvinceData at call time, so no copy of the list is held.
            return mProvinceData.size();
        }

        @Override
        protected BaseInfo<String> getItemText(int index)
        {
            return mProvinceData.get(index);
        }
    }

    // 城市适配器
    private class MonthAdapter extends AbstractWheelTextAdapter
    {
        protected MonthAdapter(Context context)
        {
            super(context, R.layout.wheel_holo_layout, 0);
            setItemTextResource(R.id.city_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent)
        {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount()
        {
            // Reads the current mCityData, so it follows each list swap made by getCity.
            return mCityData.size();
        }

        @Override
        protected BaseInfo<String> getItemText(int index)
        {
            return mCityData.get(index);
        }
    }

    // 县城适配器
    private class AreaAdapter extends AbstractWheelTextAdapter
    {
        protected AreaAdapter(Context context)
        {
            super(context, R.layout.wheel_holo_layout, 0);
            setItemTextResource(R.id.city_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent)
        {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount()
        {
            // Reports zero rows when the area list is null, so a null list shows as an empty
            // wheel.
            return mAreaData != null ? mAreaData.size() : 0;
        }

        @Override
        protected BaseInfo<String> getItemText(int index)
        {
            return mAreaData.get(index);
        }
    }
}
