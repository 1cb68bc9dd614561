/*
 * Shows the signed-in user's orders in a pull-to-refresh list, one row per order object returned
 * by the mall manager. Once the views are found, init attaches an empty adapter and starts the
 * first request, and each successful response swaps the whole data source in. The isLoading flag,
 * shared by the request callbacks and the refresh gesture, keeps a second request from starting
 * while one is pending. Each row is built by the nested adapter from order JSON fields, and
 * tapping a row's tracking line copies the tracking number to the clipboard.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.controller.MallManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;

import java.util.List;

import org.json.JSONObject;

public class OrderListActivity extends BaseActivity {
	private ImageView vBack = null;
	private ListView vList = null;
	/**
	 * Holds the latest order list as returned in the response; each successful load replaces it
	 * outright rather than appending.
	 */
	private List<JSONObject> mInfoList = null;
	private OrderListAdapter mAdapter;
	private SwipeRefreshLayout vSwipeRefreshLayout;
	/**
	 * Set in onPreExecute and cleared in onSuccess and onError, so a refresh gesture made while a
	 * request is pending starts nothing new.
	 */
	private boolean isLoading = false;

	public OrderListActivity() {
		super(R.layout.activity_audit_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViews() {
		vBack = (ImageView) findViewById(R.id.back);
		vList = (ListView) findViewById(R.id.list);
		vSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
	}

	@Override
	protected void init() {
		// The adapter starts with no data; rows appear only after the first successful response
		// calls setDataSource.
		mAdapter = new OrderListAdapter(getApplicationContext(), null);
		vList.setAdapter(mAdapter);
		getInfoList();
		TextView vTitle = (TextView) findViewById(R.id.title);
		vTitle.setText("订单列表");
	}

	@Override
	protected void setListeners() {
		vBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				// If a load is already pending this call does nothing, and the spinner is stopped
				// by that pending request's callback instead.
				getInfoList();
			}
		});
	}

	private void getInfoList() {
		if (!isLoading) {
			// Always asks for page 1, so every load returns the full list again instead of
			// fetching further pages.
			MallManager.instance().getOrderList(1, new ContentListener<ResultInfo<JSONObject>>() {
				// Kept on the listener itself so each request dismisses only the dialog that it
				// showed.
				private Dialog mProgressDialog = null;

				@Override
				public void onSuccess(ResultInfo<JSONObject> data) {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					vSwipeRefreshLayout.setRefreshing(false);
					isLoading = false;
					// A null result leaves the previous rows on screen and clears only the dialog
					// and the spinner.
					if (null != data) {
						mInfoList = data.getInfoList();
						mAdapter.setDataSource(mInfoList);
					}
				}

				@Override
				public void onError(String errorMsg) {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					isLoading = false;
					UIUtil.showShortMessage(errorMsg);
					vSwipeRefreshLayout.setRefreshing(false);
				}

				@Override
				public void onNetWorkError() {
					UIUtil.showNetErrorMessage();
					vSwipeRefreshLayout.setRefreshing(false);
					super.onNetWorkError();
				}

				@Override
				public void onPreExecute() {
					// Runs before the request starts, so the flag is set before any callback can
					// clear it.
					isLoading = true;
					mProgressDialog = UIUtil.getLoadingDialog(OrderListActivity.this, getResources().getString(R.string.loading));
					mProgressDialog.show();
				}
			});
		}
	}

	public class OrderListAdapter extends EfficientAdapter<JSONObject> {
		OrderListAdapter(Context context, List<JSONObject> dataList) {
			super(context, dataList);
		}

		@Override
		protected int getItemLayout() {
			return R.layout.item_order;
		}

		@Override
		protected void initView(View v) {
			// A recycled row already carries its holder, so the view lookups run only once for
			// each inflated row.
			if (v.getTag() == null) {
				ViewHolder holdView = new ViewHolder();
				holdView.vOrderCode = (TextView) v.findViewById(R.id.order_code);
				holdView.vDesc = (TextView) v.findViewById(R.id.desc);
				holdView.vGoodsName = (TextView) v.findViewById(R.id.goods_name);
				holdView.vSkuName = (TextView) v.findViewById(R.id.sku_name);
				holdView.vPrice = (TextView) v.findViewById(R.id.price);
				holdView.vCount = (TextView) v.findViewById(R.id.count);
				holdView.vExpressCode = (TextView) v.findViewById(R.id.express_code);
				holdView.vRemark = (TextView) v.findViewById(R.id.remark);
				holdView.vGoodsCount = (TextView) v.findViewById(R.id.goods_count);
				holdView.vGoodsImage = (ImageView) v.findViewById(R.id.goods_image);
				holdView.vFee = (TextView) v.findViewById(R.id.fee);
				holdView.vAmount = (TextView) v.findViewById(R.id.amount);
				v.setTag(holdView);
			}
		}

		@Override
		protected void bindView(View view, final JSONObject info, int pos) {
			ViewHolder holdView = (ViewHolder) view.getTag();
			if (null != info) {
				The6ImageLoader.getInstance().displayImage(info.optString("cover"), holdView.vGoodsImage);
				holdView.vOrderCode.setText(info.optString("order_id"));
				JSONObject joMedal = info.optJSONObject("medal");
				// With no medal object the line is blank; for a medal named Gold it reads the name
				// in quotes followed by the activated-icon note.
				holdView.vDesc.setText(joMedal == null ? "" : "(\"" + joMedal.optString("medal_name") + "\"图标已激活)");
				holdView.vGoodsName.setText(info.optString("goods_name"));
				holdView.vSkuName.setText(info.optString("sku_name"));
				JSONObject joPrice = info.optJSONObject("price");
				// Price, delivery fee and paid amount all come from the nested price object rather
				// than from the top level of the order.
				holdView.vPrice.setText(joPrice.optString("sku_price"));
				holdView.vCount.setText("X" + info.optString("buy_num"));
				// An empty tracking number shows a pending-shipment label; otherwise the number is
				// shown inside the tracking-number label.
				if(StringUtil.isEmpty(info.optString("express_no"))){
					holdView.vExpressCode.setText("(待发货)");
				}else{
					holdView.vExpressCode.setText("(快递单号：" + info.optString("express_no") + ")");
				}
				holdView.vRemark.setText(info.optString("remarks"));
				// The quantity appears twice: once as the item count and once in the subtotal line
				// before the fee and amount.
				holdView.vGoodsCount.setText("共" + info.optString("buy_num") + "件商品 小计：");
				holdView.vFee.setText(joPrice.optString("express_price"));
				holdView.vAmount.setText("￥" + joPrice.optString("pay_price"));

				// Tapping the express code copies the tracking number to the clipboard
				holdView.vExpressCode.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Rows are recycled, so the listener is replaced on every bind and
						// captures this row's info; the inner class reaches the activity's system
						// service.
						ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText("simple text", info.optString("express_no"));
						cmb.setPrimaryClip(clip);
						UIUtil.showShortMessage("快递单号已复制");
					}
				});
			}
		}

		private class ViewHolder {
			private TextView vOrderCode;
			private TextView vDesc;
			private TextView vGoodsName;
			private TextView vSkuName;
			private TextView vPrice;
			private TextView vCount;
			private TextView vExpressCode;
			private TextView vRemark;
			private TextView vGoodsCount;
			private TextView vFee;
			private TextView vAmount;
			private ImageView vGoodsImage;
		}
	}
}
