/*
 * Lets the user write a comment on a post, optionally with photos, and publishes it. The post id
 * comes from the intent extra "id". Photo picking goes to PhotoSelectActivity, and data passes
 * both ways through the shared TazuApplication.mHashMap under "index" and "SelectPhotos". On
 * publish, empty text is rejected. With no photos, finalSend runs at once. Otherwise uploadImages
 * keeps the URLs of images that are already remote, compresses and uploads the local files,
 * appends the returned URLs, and then calls finalSend.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.module.ImageInfo;
import com.velnenia.app.module.UploadFile;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;
import com.velnenia.app.widget.TravelPublishPhotoShowView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentPublishActivity extends BaseActivity {

	
	/**
	 * Request code that onActivityResult matches to recognise a return from PhotoSelectActivity.
	 */
	private static final int REQUEST_PHOTO_SELECT_PUBLISH = 1;
	
	private ImageView vBack = null;
	private TextView vPublish = null;
	private EditText vContent = null;
	
	/**
	 * Set in init from the "id" extra and passed to publishComment along with the text.
	 */
	private String mPostID = null;
	/**
	 * Captured on each publish click and read later by finalSend, which may run only after the
	 * image upload callback returns.
	 */
	private String mContent = null;
	private TravelPublishPhotoShowView vPhotos = null;
	
	/**
	 * Filled by uploadImages and its success callback: first the URLs of grid items that already
	 * have a source, then the uploaded URLs in key order.
	 */
	private List<String> mUpLoadUrlList = new ArrayList<String>();
	
	public CommentPublishActivity() {
		super(R.layout.activity_comment_publish);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	protected void findViews() {

		vBack = (ImageView) findViewById(R.id.back);
		vPublish = (TextView) findViewById(R.id.publish);
		vContent = (EditText) findViewById(R.id.content);
		vPhotos = (TravelPublishPhotoShowView) findViewById(R.id.photos);
	}

	@Override
	protected void init() {
		// Starts with an empty grid, so the first picker call counts no remote images.
		vPhotos.setSource(null);
		mPostID = getIntent().getStringExtra("id");
	}

	@Override
	protected void setListeners() {

		vBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		vPublish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mContent = vContent.getText().toString();
				if(StringUtil.isEmpty(mContent))
				{
					UIUtil.showShortMessage("内容不能为空");
				}else
				{
					List<ImageInfo> photos = vPhotos.getSource();
					// A null or empty grid means a text-only comment, so finalSend gets null
					// instead of a URL list.
					if(photos == null || photos.size() <= 0)
					{
						finalSend(null);
					}else
					{
						uploadImages();
					}
				}
			}
		});

		vPhotos.setItemOnClickListener(new TravelPublishPhotoShowView.GridPhotoShowItemClickListener() {

			@Override
			public void moreClick(List<ImageInfo> dataList,int pos) {
				
				// Only items without a source (local picks) are sent as the preselection, so the
				// picker can show and replace them.
				Intent intent = new Intent(getApplicationContext(),PhotoSelectActivity.class);
				List<String> imageList = new ArrayList<String>();
				if(imageList != null)
				{
					for(int i = 0; i < dataList.size(); i ++)
					{
						ImageInfo item = dataList.get(i);
						if(item == null)
							continue;
						if(StringUtil.isEmpty(item.getSource()))
						{
							imageList.add(item.getThumb());
						}
					}
				}
				int maxSize = 9;
				if(dataList != null && imageList != null)
				{
					// The limit of 9 is reduced by every item not returned as a local pick, which
					// covers remote items and nulls. Example: 5 items with 2 remote gives 9 - (5 -
					// 3) = 7.
					maxSize = maxSize - (dataList.size() - imageList.size());
				}
				// The limit and preselection are handed over through the app-wide map, not the
				// intent.
				TazuApplication.mHashMap.put("index", maxSize);
				TazuApplication.mHashMap.put("SelectPhotos", imageList);
				startActivityForResult(intent, REQUEST_PHOTO_SELECT_PUBLISH);
			}

			@Override
			public void delClick(List<ImageInfo> dataList,int pos) {
				
			}

			@Override
			public void videoPlayClick(String videourl) {
				
			}

			@Override
			public void itemClick(List<ImageInfo> dataList, int pos) {
				
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK leaves the grid as it was.
		if ( resultCode == RESULT_OK) {
			List<String> photos = null;
			switch (requestCode) {
				case REQUEST_PHOTO_SELECT_PUBLISH:
				{
					if(TazuApplication.mHashMap.containsKey("SelectPhotos"))
					{
						photos =  (List<String>)TazuApplication.mHashMap.get("SelectPhotos");
						// The key is removed after reading so a later result cannot pick up a
						// stale selection.
						TazuApplication.mHashMap.remove("SelectPhotos");
					}
					if(photos == null || photos.size() == 0)
					{
						// An empty selection clears the whole grid, including remote items.
						vPhotos.setSource(null);
					}else	{
							
						List<ImageInfo> imageList = vPhotos.getSource();
						List<ImageInfo> imageInfoList = new ArrayList<ImageInfo>();
						if(imageList != null)
						{
							for(int i = 0; i < imageList.size(); i ++)
							{
								ImageInfo item = imageList.get(i);
								if(item == null)
									continue;
								// Remote items are kept and old local picks are dropped, because
								// the returned list replaces the local picks. Example: [remoteA,
								// local1] with result [local1, local2] gives [remoteA, local1,
								// local2].
								if(!StringUtil.isEmpty(item.getSource()))
								{
									imageInfoList.add(item);
								}
							}
						}
						if(photos != null){
	                        for(int i = 0; i < photos.size(); i ++)
	                        {
	                            ImageInfo info = new ImageInfo();
	                            String thumb = photos.get(i);
	                            if(!StringUtil.isEmpty(thumb))
	                            {
	                                info.setThumb(thumb);
	                                imageInfoList.add(info);
	                            }
	                        }}
						vPhotos.setSource(imageInfoList);
					}
					break;
				}
			}
		}
		// The superclass is called for every result code, whether handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void uploadImages()
	{
		// drop urls collected by an earlier, unfinished attempt
		mUpLoadUrlList.clear();
		List<ImageInfo> photos = vPhotos.getSource();
		List<File> fileList = new ArrayList<File>();
		if(photos != null)
		{
			for(int i = 0; i < photos.size(); i ++)
			{
				
				new UploadFile();
				ImageInfo info = photos.get(i);
				if(info == null)
					continue;
				String filePath = info.getThumb();
				String source = info.getSource();
				// An item with a source is already online, so its URL goes straight into the list
				// and nothing is uploaded for it.
				if(!StringUtil.isEmpty(source))
				{
					mUpLoadUrlList.add(source);
					continue;
				}
				File file = new File(filePath);
				// Local paths whose file is gone are skipped without notice. So is a file that
				// zoomPhoto2Local returns an empty path for.
				if(file.exists())
				{
					String localPath = VelneniaPublicFunction.zoomPhoto2Local(filePath);
					if(!StringUtil.isEmpty(localPath))
					{
						File uploadFile = new File(localPath);
						fileList.add(uploadFile);
					}
				}
			}
		}
		// The upload runs even when fileList is empty, for example when every photo was remote.
		NormalManager.instance().uploadFiles("uploadimg",fileList, new ContentListener<HashMap<String, String>>(){
			
			private Dialog mProgressDialog = null;
			@Override
			public void onPreExecute() {
				mProgressDialog = UIUtil.getLoadingDialog(CommentPublishActivity.this, "上传图片...");
				mProgressDialog.show();
			}
	
			@Override
			public void onSuccess(HashMap<String, String> result)
			{
				if(mProgressDialog != null)
					mProgressDialog.dismiss();
				
				if(result != null && result.size() > 0)
				{
					// Keys are looked up as "dukouimg0" up to "dukouimg" + (size - 1). Example:
					// {dukouimg0: u0, dukouimg1: u1} appends u0 and then u1.
					for(int i = 0; i < result.size(); i++)
					{
						String key = "dukouimg"+i;
						if(result.containsKey(key))
						{
							String val = result.get(key);
							if(!StringUtil.isEmpty(val))
							{
								mUpLoadUrlList.add(val);
							}
						}
					}
				}
				// Publishing continues even if the result held no usable URLs.
				finalSend(mUpLoadUrlList);
			}

			@Override
			public void onError(String msg)
			{
				if(mProgressDialog != null)
				{
					mProgressDialog.dismiss();
				}
				// The comment is not published. Pressing publish again clears the list and uploads
				// from the start.
				UIUtil.showShortMessage("上传图片失败，请重试");	
			}

			@Override
			public void onNetWorkError() {
				if(mProgressDialog != null)
				{
					mProgressDialog.dismiss();
				}
				super.onNetWorkError();
			}
		});
	}
	
	/**
	 * upLoadUrlList is null for a text-only comment, or mUpLoadUrlList once the uploads have
	 * finished.
	 */
	private void finalSend(List<String> upLoadUrlList)
	{
		NormalManager.instance().publishComment(mPostID,mContent,upLoadUrlList, new ContentListener<String>() {

			private Dialog mProgressDialog = null;
			@Override
			public void onPreExecute() {
				
				mProgressDialog = UIUtil.getLoadingDialog(CommentPublishActivity.this, "");
				mProgressDialog.show();
			}

			@Override
			public void onSuccess(String result) {
				
				if(mProgressDialog != null)
					mProgressDialog.dismiss();
				// A null result only closes the progress dialog and keeps the screen open. A
				// non-null result is shown to the user and closes the screen.
				if (null != result) {
					UIUtil.showShortMessage(result);
					finish();
				}
				
			}

			@Override
			public void onError(String msg) {

				if(mProgressDialog != null)
					mProgressDialog.dismiss();
				// Shows the message from the error callback as it is.
				UIUtil.showShortMessage(msg);
			}

			@Override
			public void onNetWorkError() {
				if(mProgressDialog != null)
					mProgressDialog.dismiss();
				
				UIUtil.showShortMessage("网络异常");
				super.onNetWorkError();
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
