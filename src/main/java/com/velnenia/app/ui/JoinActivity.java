/*
 * Lets the user join the item whose id and display name arrive in the launch intent, with a text
 * description, a star rating and up to nine photos. Photos are picked in PhotoSelectActivity, and
 * the two screens exchange the selection and the remaining slot count through
 * TazuApplication.mHashMap. On Join, uploadImages first uploads the local photos that exist on
 * disk and collects their returned URLs after any photos that already carry a source URL.
 * finalSend then posts the id, description, URL list and rating. mIsLoading keeps a second upload
 * from starting until a request fails or the join call completes.
 */
package com.velnenia.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.module.ImageInfo;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;
import com.velnenia.app.widget.TravelPublishPhotoShowView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JoinActivity extends BaseActivity{
	/**
	 * Request code for the photo picker; onActivityResult only handles this value.
	 */
	private static final int REQUEST_PHOTO_SELECT_PUBLISH = 1;
	
	private ImageView vBack = null;
	private TextView vJoin = null;
	private TextView vName = null;
	private EditText vDesc = null;
	private TravelPublishPhotoShowView vPhotos = null;
	private RatingBar vRatingBar = null;
	
	/**
	 * Both values come from the launch intent in init: mXiuxingID from extra "id" is sent by
	 * finalSend, and mXiuxingName from extra "type" is only displayed.
	 */
	private String mXiuxingID = null;
	private String mXiuxingName = null;
	/**
	 * Rebuilt on every upload: existing source URLs come first, then the URLs returned by the
	 * upload, in key order.
	 */
	private List<String> mUpLoadUrlList = new ArrayList<String>();
	/**
	 * Set in each request's onPreExecute and cleared on errors or when the join call succeeds. It
	 * stays true between upload success and the join request, so Join cannot start a second upload
	 * in that gap.
	 */
	private boolean mIsLoading = false;
	/**
	 * Captured when Join is tapped and read later by finalSend, so edits made after the tap are
	 * not sent.
	 */
	private String mDesc = null;
	
	public JoinActivity(){
		super(R.layout.activity_join);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void findViews() {
		vBack = (ImageView) findViewById(R.id.back);
		vJoin = (TextView) findViewById(R.id.join);
		vName = (TextView) findViewById(R.id.name);
		vDesc = (EditText) findViewById(R.id.xiuxing_desc);
		vPhotos = (TravelPublishPhotoShowView) findViewById(R.id.photos);
		vRatingBar = (RatingBar) findViewById(R.id.score);
	}
	@Override
	protected void init() {
		Intent intent = getIntent();
		mXiuxingID = intent.getStringExtra("id");
		mXiuxingName = intent.getStringExtra("type");
		vName.setText(mXiuxingName);
		// Starts with an empty photo grid; photos only enter through onActivityResult.
		vPhotos.setSource(null);
	}
	@Override
	protected void setListeners() {
		vBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		vPhotos.setItemOnClickListener(new TravelPublishPhotoShowView.GridPhotoShowItemClickListener() {

			// Opens the picker preloaded with the local picks, keeping the total at nine photos at
			// most. The photos that stay in the grid reduce the remaining slot count.
			@Override
			public void moreClick(List<ImageInfo> dataList,int pos) {
				Intent intent = new Intent(getApplicationContext(),PhotoSelectActivity.class);
				List<String> imageList = new ArrayList<String>();
				if (imageList != null) {
					for (int i=0; i< dataList.size();i++) {
						ImageInfo info = dataList.get(i);
						// Items without a source are local picks identified by their thumb path;
						// only these are handed to the picker for re-editing.
						if (info != null && StringUtil.isEmpty(info.getSource())) {
							imageList.add(info.getThumb());
						}
					}
				}
				int maxSize = 9 ;
				if (dataList != null && imageList != null) {
					// Worked example: 5 items with 2 remote and 3 local gives imageList size 3, so
					// maxSize = 9 - (5 - 3) = 7, meaning the picker may return up to 7 local
					// photos.
					maxSize =maxSize - (dataList.size()-imageList.size());
				}
				// The picker reads "index" and "SelectPhotos" from the shared map instead of
				// intent extras, and it writes its result back under "SelectPhotos".
				TazuApplication.mHashMap.put("index",maxSize);
				TazuApplication.mHashMap.put("SelectPhotos",imageList);
				startActivityForResult(intent, REQUEST_PHOTO_SELECT_PUBLISH);
			}

			@Override
			public void itemClick(List<ImageInfo> dataList,int pos) {
				
			}

			@Override
			public void delClick(List<ImageInfo> dataList,int pos) {
				
			}

			@Override
			public void videoPlayClick(String videourl) {
				
			}
			
		});
		
		vJoin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDesc = vDesc.getText().toString();
				List<ImageInfo> photos = vPhotos.getSource();
				// Join needs either non-empty text or at least one photo. Photos go through the
				// upload step first, while text alone goes straight to finalSend with a null URL
				// list.
				if (!StringUtil.isEmpty(mDesc) || (photos != null && photos.size() > 0)){
					if (photos != null && photos.size() > 0) {
						uploadImages();
					} else {
						finalSend(null);
					}
				}else{
					UIUtil.showShortMessage("请输入文字或者添加照片");
				}
			}
		});
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			List<String> photos = null;
			switch (requestCode) {
				case REQUEST_PHOTO_SELECT_PUBLISH:
					// The key is removed after reading, so a later result cannot pick up a stale
					// selection.
					if (TazuApplication.mHashMap.containsKey("SelectPhotos")) {
						photos = (List<String>) TazuApplication.mHashMap.get("SelectPhotos");
						TazuApplication.mHashMap.remove("SelectPhotos");
					}
					if (photos != null && photos.size() != 0) {
						List<ImageInfo> imageList = vPhotos.getSource();
						List<ImageInfo> imageInfoList = new ArrayList<ImageInfo>();
						if (imageList != null) {
							// Keeps only photos that already have a source URL. The old local
							// picks are replaced wholesale by the new selection below.
							for (int i=0;i<imageList.size();i++) {
								ImageInfo info = imageList.get(i);
								if (info != null && !StringUtil.isEmpty(info.getSource())) {
									imageInfoList.add(info);
								}
									
							}
						}
						if (photos != null) {
							// New picks are appended after the remote photos, each wrapped in an
							// ImageInfo whose thumb is the local path; empty paths are dropped.
							for (int i=0;i<photos.size();i++) {
								ImageInfo info = new ImageInfo();
								String thumb = photos.get(i);
								if (!StringUtil.isEmpty(thumb)) {
									info.setThumb(thumb);
									imageInfoList.add(info);
								}
							}
						}
						vPhotos.setSource(imageInfoList);
					} else {
						// An empty or missing selection clears the whole grid, including remote
						// photos.
						vPhotos.setSource(null);
					}
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void uploadImages() {
		// Ignored while a request is in flight.
		if (!mIsLoading) {
			mUpLoadUrlList.clear();
			List<ImageInfo> photos = vPhotos.getSource();
			List<File> fileList = new ArrayList<File>();
			if (photos != null) {
				for(int i = 0; i < photos.size(); i++){
					ImageInfo info = photos.get(i);
					if(info != null){
						String filePath = info.getThumb();
						String source = info.getSource();
						// Photos with a source are reused by URL and never re-uploaded.
						if(!StringUtil.isEmpty(source)) {
							mUpLoadUrlList.add(source);
						}else{
							File file = new File(filePath);
							// Local files that no longer exist, or whose scaled copy path from
							// zoomPhoto2Local comes back empty, are skipped without any message.
							if(file.exists()){
								String localPath = VelneniaPublicFunction.zoomPhoto2Local(filePath);
								if(!StringUtil.isEmpty(localPath)){
									File uploadFile = new File(localPath);
									fileList.add(uploadFile);
								}
							}
						}
					}
				}
			}
			
			// The call is made even when fileList is empty, for example when every photo already
			// has a source URL.
			NormalManager.instance().uploadFiles("uploadimg",fileList, new ContentListener<HashMap<String, String>>() {
				//加载对话框
				private Dialog mProgressDialog = null;
				@Override
				public void onSuccess(HashMap<String, String> result) {
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
					}
					if(result != null && result.size() > 0){
						// Reads keys "dukouimg0" up to "dukouimg(n-1)", where n is the map size.
						// With 2 entries it reads dukouimg0 and dukouimg1; a value under any other
						// key is not collected.
						for(int i = 0; i < result.size(); i++){
							String key = "dukouimg"+i;
							if(result.containsKey(key)){
								String val = result.get(key);
								if(!StringUtil.isEmpty(val)){
									mUpLoadUrlList.add(val);
								}
							}
						}
					}
					// mIsLoading is left true here; the join request's callbacks clear it.
					finalSend(mUpLoadUrlList);
				}
				@Override
				public void onError(String msg) {
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
					}
					mIsLoading = false;
					UIUtil.showShortMessage("上传图片失败，请重试");
				}
				@Override
				public void onNetWorkError() {
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
					}
					mIsLoading = false;
					super.onNetWorkError();
				}
				@Override
				public void onPreExecute() {
					mProgressDialog = UIUtil.getLoadingDialog(JoinActivity.this, "上传图片...");
					mProgressDialog.show();
					mIsLoading = true;
				}
			});
		}
	}
	private void finalSend(List<String> upLoadUrlList){
		// The rating is truncated to an int before being sent as a string, so 3.5 stars is sent as
		// "3".
		NormalManager.instance().join(mXiuxingID,mDesc,upLoadUrlList,(int)vRatingBar.getRating()+"",new ContentListener<String>() {
			//加载对话框
			private Dialog mProgressDialog = null;
			@Override
			public void onSuccess(String result) {
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
				}
				// A null result leaves the screen open with no message; only the loading flag is
				// cleared.
				if (result != null) {
					UIUtil.showShortMessage(result);
					finish();
				}
				mIsLoading = false;
			}
			@Override
			public void onError(String msg) {
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
				}
				mIsLoading = false;
				UIUtil.showShortMessage(msg);
			}
			@Override
			public void onNetWorkError() {
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
				}
				mIsLoading = false;
				UIUtil.showShortMessage("网络异常");
				super.onNetWorkError();
			}
			@Override
			public void onPreExecute() {
				mProgressDialog = UIUtil.getLoadingDialog(JoinActivity.this, getResources().getString(R.string.uploading));
				mProgressDialog.show();
				mIsLoading = true;
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

}
