/*
 * Lets the user enter or edit one shipping address. init takes the address held by MallManager and
 * prefills the fields. The area field opens a CityPicker, and the pick writes province, city and
 * area into the shared AddressInfo. Save checks that all four fields are filled, copies street,
 * name and phone into that same object, hands it to MallManager and closes the screen. Every
 * handler writes to mAddressInfo, so init must have run before any picker or save click.
 */
package com.velnenia.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.controller.MallManager;
import com.velnenia.app.module.AddressInfo;
import com.velnenia.app.module.BaseInfo;
import com.velnenia.app.utils.UIUtil;
import com.velnenia.app.widget.CityPicker;

public class AddressEditActivity extends BaseActivity {
	
	private ImageView vBack = null;
	private TextView vArea = null;
	private EditText vStreet = null;
	private EditText vName = null;
	private EditText vPhone = null;
	private TextView vSave;
	
	/**
	 * The single object the picker callback and Save both write into; init makes sure it is not
	 * null.
	 */
	private AddressInfo mAddressInfo = null;
	private CityPicker vCityPicker;

	public AddressEditActivity() {
		super(R.layout.activity_address_edit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void findViews() {
		vBack = (ImageView) findViewById(R.id.back);
		vArea = (TextView) findViewById(R.id.area);
		vStreet = (EditText) findViewById(R.id.street);
		vName = (EditText) findViewById(R.id.name);
		vPhone = (EditText) findViewById(R.id.phone);
		vSave = (TextView) findViewById(R.id.save);
	}

	@Override
	protected void init() {
		mAddressInfo = MallManager.instance().getAddressInfo();
		// Fields are prefilled before the null check, so they stay blank when MallManager had no
		// stored address and a fresh AddressInfo is used.
		setDefaultInfo();
		if(mAddressInfo == null)
		{
			mAddressInfo = new AddressInfo();
		}
	}

	@Override
	protected void setListeners() {
		vBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		  //城市三级联动
        vArea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A new picker is built on every tap, and the callback dismisses whichever picker
				// vCityPicker holds at that moment.
				vCityPicker = new CityPicker(AddressEditActivity.this);
				vCityPicker.setListener(new CityPicker.onPickerClickBtnListener() {
					
					@Override
					public void onclick(String date, int provinceIndex,BaseInfo<String> provinceInfo,int cityIndex,BaseInfo<String> cityInfo,int areaIndex,BaseInfo<String> areaInfo) {
						vCityPicker.dismiss();
						// Save validates this displayed text, not the province, city and area
						// fields stored below.
						vArea.setText(date);
						mAddressInfo.province = provinceInfo.getInfo();
						mAddressInfo.city = cityInfo.getInfo();
						// When the picker gives no area, the area value already in mAddressInfo is
						// kept.
						if(areaInfo != null)
						{
							mAddressInfo.area = areaInfo.getInfo();
						}
					}
				});
				
			}
		});
        
        vSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				//检测填写内容
				String area = vArea.getText().toString();
				// Checks run in screen order and stop at the first empty field, showing one
				// message for it.
				if(StringUtil.isEmpty(area))
				{
					UIUtil.showShortMessage("请选择收货地区");
					return;
				}
				String street = vStreet.getText().toString();
				if(StringUtil.isEmpty(street))
				{
					UIUtil.showShortMessage("请输入详细地址");
					return;
				}
				String name = vName.getText().toString();
				if(StringUtil.isEmpty(name))
				{
					UIUtil.showShortMessage("请输入收货人姓名");
					return;
				}
				String phone = vPhone.getText().toString();
				if(StringUtil.isEmpty(phone))
				{
					UIUtil.showShortMessage("请输入收货人电话");
					return;
				}
				mAddressInfo.street = street;
				mAddressInfo.name = name;
				mAddressInfo.mobile = phone;
				
				
				save();
				
				finish();
			}
		});
	}
	
	private void setDefaultInfo()
	{
		if(mAddressInfo != null)
		{
			// Parts are joined with single spaces, e.g. province A, city B and area C display as
			// "A B C".
			vArea.setText(mAddressInfo.province+" "+mAddressInfo.city+" "+mAddressInfo.area);
			vStreet.setText(mAddressInfo.street);
			vName.setText(mAddressInfo.name);
			vPhone.setText(mAddressInfo.mobile);
		}
	}
	
	private void save()
	{
		MallManager.instance().saveAddressInfo(mAddressInfo);
		
	}

}
