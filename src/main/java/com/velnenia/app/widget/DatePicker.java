/*
 * Lets the user pick a year, month and day on three wheels inside a PublicDialog, and reports the
 * choice through onPickerclickBtnListener when OK is pressed. The constructor parses the starting
 * date in initData, which builds the year and month lists, finds their indices and builds the day
 * list through getMonthDay; displayView then wires the wheels and opens the dialog. Changing the
 * year or month rebuilds the day list for that month, installs a new day adapter and clamps the
 * day index to the month's length. The adapters read the list fields directly, so those lists and
 * indices are shared by the wheels, the listeners and the OK handler.
 */
package com.velnenia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.module.BaseInfo;
import com.velnenia.app.widget.wheel.AbstractWheelTextAdapter;
import com.velnenia.app.widget.wheel.OnWheelChangedListener;
import com.velnenia.app.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 日期选择器
 * 
 */
public class DatePicker extends RelativeLayout {
	/**
	 * Used by updateDayDatas to build new day adapters; it stays null with the attribute
	 * constructors.
	 */
	private Context mContext;

	// 选中的年、月和天
	private int mYearIndex = 0;
	/**
	 * Index into mMonthDatas; entry i holds month i + 1.
	 */
	private int mMonthIndex = 0;
	/**
	 * Day of month minus one; getMonthDay pulls it back to the month's last day.
	 */
	private int mDayIndex = 0;
	private String mTitle = null;

	/**
	 * Built once in initData: 199 years, from 99 before the current year to 99 after it.
	 */
	private List<BaseInfo<String>> mYearDatas = new ArrayList<BaseInfo<String>>();
	private List<BaseInfo<String>> mMonthDatas = new ArrayList<BaseInfo<String>>();
	/**
	 * Rebuilt in place by getMonthDay whenever the year or month changes.
	 */
	private List<BaseInfo<String>> mDayDatas = new ArrayList<BaseInfo<String>>();

	/**
	 * Used when the constructor receives an empty date string.
	 */
	private String DEFAULT_DATE = "1990-07-15";

	private onPickerclickBtnListener mListener;

	/**
	 * Kept as a field because getMonthDay refreshes it, so it must be set before initData runs.
	 */
	private WheelView vDayWheel;

	private PublicDialog mDialog;

	/**
	 * Only calls super; wheels, data and dialog are not set up.
	 */
	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DatePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * dateStr is read as year-month-day separated by dashes, or empty to use DEFAULT_DATE.
	 */
	public DatePicker(Context context, String title, String dateStr) {
		super(context);
		this.mContext = context;

		// 加载布局
		View layout = LayoutInflater.from(TazuApplication.getContext()).inflate(R.layout.view_date_picker, null);
		WheelView yearWheel = (WheelView) layout.findViewById(R.id.year_wheel);
		WheelView monthWheel = (WheelView) layout.findViewById(R.id.month_wheel);
		vDayWheel = (WheelView) layout.findViewById(R.id.day_wheel);
		mTitle = title;
		// 初始化滚轮数据
		initData(dateStr);
		displayView(layout, yearWheel, monthWheel, vDayWheel, context);
	}

	/**
	 * listener
	 */
	public void setListener(onPickerclickBtnListener listener) {
		this.mListener = listener;
	}

	/**
	 * 生成滚轮的数据
	 */
	private void initData(String strDate) {

		// getYear() counts from 1900, hence the offset below; getMonth() is zero-based, hence the
		// + 1 in the month fallback.
		Date date = new Date(System.currentTimeMillis());
		// 以当前时间为基准生成时间数据
		int curYear = date.getYear();
		curYear = curYear + 1900;
		// With current year Y, this loop adds Y-99 up to Y-1 at indices 0 to 98; the next loop
		// adds Y to Y+99 at indices 99 to 198, so index 99 is the current year.
		for (int i = 99; i > 0; i--) {
			mYearDatas.add(new BaseInfo<String>("" + (i), ""+ (curYear - i)));
		}
		for (int i = 0; i < 100; i++) {
			mYearDatas.add(new BaseInfo<String>("" + (i + 100), "" + (curYear + i)));
		}
		for (int i = 0; i < 12; i++) {
			// Ids run 0 to 11 and the shown text 1 to 12, so the month index is the month minus
			// one.
			mMonthDatas.add(new BaseInfo<String>("" + i, "" + (i + 1)));
		}
		
		if (StringUtil.isEmpty(strDate)) {
			strDate = DEFAULT_DATE;
		}

		// Needs three parts; each one is converted with the current year, month or day passed as
		// the fallback.
		String[] arr = strDate.split("-");
		
		int curYear2 = StringUtil.valueOfInt(arr[0], curYear);
		int curMonth2 = StringUtil.valueOfInt(arr[1], date.getMonth() + 1);
		int curDay2 = StringUtil.valueOfInt(arr[2], date.getDate());
		// If no entry matches, for example a year more than 99 years back, mYearIndex keeps 0, the
		// oldest year.
		for (int i = 0; i < mYearDatas.size(); i++) {
			BaseInfo<String> mTemp = mYearDatas.get(i);
			if (mTemp != null) {
				int tempYear = StringUtil.valueOfInt(mTemp.getInfo(), 0);
				if (tempYear == curYear2) {
					mYearIndex = i;
					break;
				}
			}
		}
		// Same search for the month; a month outside 1 to 12 leaves index 0, January.
		for (int i = 0; i < mMonthDatas.size(); i++) {
			BaseInfo<String> mTemp = mMonthDatas.get(i);
			if (mTemp != null) {
				int tempMonth = StringUtil.valueOfInt(mTemp.getInfo(), 0);
				if (tempMonth == curMonth2) {
					mMonthIndex = i;
					break;
				}
			}
		}
		// For the default date, day 15 gives index 14; getMonthDay clamps it.
		mDayIndex = curDay2 - 1;
		
		// Uses the parsed year and month rather than the matched entries, so the day count follows
		// the requested date even when no wheel entry matched.
		getMonthDay(curYear2, curMonth2);
	}

	public void displayView(View layout, WheelView yearWheel,
			WheelView monthWheel, WheelView dayWheel, Context context) {
		yearWheel.setVisibleItems(5); // 设置显示行数
		yearWheel.setWheelBackground(R.color.white);
		yearWheel.setWheelForeground(R.drawable.wheel_val_holo);
		yearWheel.setViewAdapter(new YearAdapter(context));
		yearWheel.setCyclic(false);// 是否可循环滑动
		yearWheel.setCurrentItem(mYearIndex);// 初始化时显示的数据

		yearWheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Both wheels' entries are read, so a year change re-checks February: month 2 with
				// year 2000 gives 29 days, and with 1900 it gives 28.
				mYearIndex = newValue;
				BaseInfo<String> yearBaseInfo = mYearDatas.get(mYearIndex);
				BaseInfo<String> monthBaseInfo = mMonthDatas
						.get(mMonthIndex);
				getMonthDay(
						StringUtil.valueOfInt(yearBaseInfo.getInfo(),
								0),
						StringUtil.valueOfInt(monthBaseInfo.getInfo(),
								0));
			}
		});

		monthWheel.setVisibleItems(5); // 设置显示行数
		monthWheel.setWheelBackground(R.color.white);
		monthWheel.setWheelForeground(R.drawable.wheel_val_holo);
		monthWheel.setViewAdapter(new MonthAdapter(context));
		monthWheel.setCyclic(false);
		monthWheel.setCurrentItem(mMonthIndex);
		monthWheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				mMonthIndex = newValue;
				BaseInfo<String> yearBaseInfo = mYearDatas.get(mYearIndex);
				BaseInfo<String> monthBaseInfo = mMonthDatas
						.get(mMonthIndex);
				getMonthDay(
						StringUtil.valueOfInt(yearBaseInfo.getInfo(),
								0),
						StringUtil.valueOfInt(monthBaseInfo.getInfo(),
								0));
			}
		});

		dayWheel.setVisibleItems(5); // 设置显示行数
		dayWheel.setWheelBackground(R.color.white);
		dayWheel.setWheelForeground(R.drawable.wheel_val_holo);
		dayWheel.setViewAdapter(new DayAdapter(context));
		dayWheel.setCyclic(false);
		dayWheel.setCurrentItem(mDayIndex);
		dayWheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Day changes only store the index read by the OK handler.
				mDayIndex = newValue;
			}
		});

		showDialog(context, layout);
	}
	// 更换日期
	private void updateDayDatas() {
		// Installed after getMonthDay rebuilt the list; the possibly clamped index is applied
		// again.
		vDayWheel.setViewAdapter(new DayAdapter(mContext));
		vDayWheel.setCurrentItem(mDayIndex);
	}

	/**
	 * 关闭对话框
	 */
	public void dismiss() {
		// Does nothing when no dialog was created.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * 展示对话框
	 */
	private void showDialog(Context context, View layout) {
		mDialog = new PublicDialog(context, mTitle, layout, "完成", null);
		mDialog.setOkBtnClicklistener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// Joins the shown texts with dashes and no zero padding; year 1990, month 7
					// and day 15 give 1990-7-15.
					String date = mYearDatas.get(mYearIndex).getInfo() + "-" + mMonthDatas.get(mMonthIndex).getInfo() + "-" + mDayDatas.get(mDayIndex).getInfo();
					mListener.onclick(date, mYearIndex, mYearDatas.get(mYearIndex), mMonthIndex, mMonthDatas.get(mMonthIndex), mDayIndex, mDayDatas.get(mDayIndex));
				}
			}
		});
		mDialog.show();
	}

	/**
	 * 根据年、月获取天数
	 */
	private int getMonthDay(int year, int month) {

		int dayCount = 0;

		// A month outside 1 to 12 matches no case and leaves dayCount at 0; the listeners'
		// conversion fallback of 0 leads here.
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			dayCount = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			dayCount = 30;
			break;
		case 2:
			// Gregorian leap rule: 2000 gives 29, 2100 gives 28.
			if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
				dayCount = 29;
			} else {
				dayCount = 28;
			}
		}

		if (mDayDatas == null) {
			mDayDatas = new ArrayList<BaseInfo<String>>();
		}
		// The same list object is cleared and refilled rather than replaced.
		mDayDatas.clear();
		for (int i = 0; i < dayCount; i++) {
			mDayDatas.add(new BaseInfo<String>(""+i,"" + (i + 1)));
		}

		// Pulls the day back to the month's last, so index 30 in a 30-day month becomes 29; with
		// dayCount 0 it becomes -1.
		if (mDayIndex >= dayCount - 1) {
			mDayIndex = dayCount - 1;
		}
		// Needs vDayWheel and mContext, which is why the constructor sets them before initData.
		updateDayDatas();
		return dayCount;
	}

	/**
	 * 接口类
	 * 
	 */
	public interface onPickerclickBtnListener {
		/**
		 * Receives the joined string plus each index and entry; each entry's getInfo() holds the
		 * year, month number or day number.
		 */
		public void onclick(String date, int yearIndex, BaseInfo<String> year,
				int monthIndex, BaseInfo<String> month, int dayIndex, BaseInfo<String> day);
	}

	/**
	 * 适配器，（年)
	 * 
	 */
	private class YearAdapter extends AbstractWheelTextAdapter {

		/**
		 * Each adapter renders its entries through the city_name view of wheel_holo_layout.
		 */
		protected YearAdapter(Context context) {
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
			// Reads the field on each call, so no copy is held.
			return mYearDatas.size();
		}

		@Override
		protected BaseInfo<String> getItemText(int index) {
			return mYearDatas.get(index);
		}
	}

	/**
	 * 适配器,(月)
	 * 
	 */
	private class MonthAdapter extends AbstractWheelTextAdapter {

		protected MonthAdapter(Context context) {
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
			return mMonthDatas.size();
		}

		@Override
		protected BaseInfo<String> getItemText(int index) {
			return mMonthDatas.get(index);
		}
	}

	/**
	 * 适配器(天)
	 * 
	 */
	private class DayAdapter extends AbstractWheelTextAdapter {

		protected DayAdapter(Context context) {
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
			// Follows the day list as getMonthDay rebuilds it.
			return mDayDatas.size();
		}

		@Override
		protected BaseInfo<String> getItemText(int index) {
			return mDayDatas.get(index);
		}
	}
}
