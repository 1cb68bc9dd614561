/*
 * Lets the user write a short sentiment, give a rating and attach at least one photo, then
 * publishes them. Tapping publish checks the text and that the grid is not empty, uploads local
 * photos through NormalManager, appends the returned URLs to the remote ones in mUpLoadUrlList and
 * sends them with the rating. mIsLoading is set when a request starts and cleared when the final
 * step ends or fails, so a tap during a send is ignored. Photo picking uses PhotoSelectActivity,
 * with the selection handed over both ways through the shared TazuApplication.mHashMap.
 */
package com.velnenia.app.ui;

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

public class PublishActivity extends BaseActivity{
    private ImageView vBack=null; // 返回
    private TextView vPublish=null;   // 发布
    private EditText vSentiment=null; // 修行感悟
    /**
     * Read from the text field on each publish tap and sent by finalSend.
     */
    private String mSentiment=null;
    private TravelPublishPhotoShowView vPhotos=null; // 照片
    private RatingBar vRatingBar=null; // 修行指数
    /**
     * URLs for one submission, remote sources first and then uploaded ones; uploadImages clears it
     * at the start of each attempt.
     */
    private List<String> mUpLoadUrlList=new ArrayList<String>();

    /**
     * Matched in onActivityResult to tell a photo-picker result from any other.
     */
    private static final int REQUEST_PHOTO_SELECT_PUBLISH = 1;  // 增加出行图片请求码
    /**
     * True from the upload's onPreExecute until the publish request ends or either request fails;
     * uploadImages does nothing while it is set.
     */
    private boolean mIsLoading=false;

    public PublishActivity() {
        // BaseActivity receives the layout to inflate, so the views looked up in findViews must
        // exist in it.
        super(R.layout.activity_publish);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findViews() {
        vBack=(ImageView) findViewById(R.id.back);
        vPublish=(TextView) findViewById(R.id.publish);
        vSentiment=(EditText) findViewById(R.id.xiuxing_sentiment);
        vPhotos = (TravelPublishPhotoShowView)findViewById(R.id.photos);
        vRatingBar=(RatingBar) findViewById(R.id.score);
    }

    /**
     * Starts the grid empty; it relies on vPhotos having been looked up in findViews first.
     */
    @Override
    protected void init() {
        //设置拍照显示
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

        vPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSentiment=vSentiment.getText().toString();
                // The text is checked first, then the grid must hold at least one item; a null or
                // empty source shows the at-least-one-image message.
                if(null!=mSentiment&&!StringUtil.isEmpty(mSentiment)){
                    List<ImageInfo> photos= vPhotos.getSource();
                    if(null!=photos&&photos.size()!=0)
                        uploadImages();
                    else
                        UIUtil.showShortMessage("至少上传一张图");
                }else
                    UIUtil.showShortMessage("感悟不能为空");
            }
        });
        //拍照事件监听
        vPhotos.setItemOnClickListener(new TravelPublishPhotoShowView.GridPhotoShowItemClickListener(){
            //更多事件
            @Override
            public void moreClick(final List<ImageInfo> dataList,final int pos) {

                Intent intent = new Intent(getApplicationContext(), PhotoSelectActivity.class);
                // Collects the thumb paths of local items only (empty source), which become the
                // picker's starting selection.
                List<String> imageList=new ArrayList<String>();
                if(null!=imageList){
                    for(int i=0;i<dataList.size();i++){
                        ImageInfo image=dataList.get(i);
                        if(null!=image){
                            if(StringUtil.isEmpty(image.getSource())){
                                imageList.add(image.getThumb());
                            }
                        }
                    }
                }
                int count=9;
                if(null!=dataList&&null!=imageList){
                    // The picker gets 9 less the number of remote items; for 4 items with 1
                    // remote, imageList holds 3 paths and count is 9 - (4 - 3) = 8.
                    count-=(dataList.size()-imageList.size());
                }
                // The picker reads "index" and "SelectPhotos" from the shared map, so these keys
                // are the handoff between the two screens.
                TazuApplication.mHashMap.put("index", count);
                TazuApplication.mHashMap.put("SelectPhotos",imageList);
                startActivityForResult(intent, REQUEST_PHOTO_SELECT_PUBLISH);
            }

            //照片item事件
            @Override
            public void itemClick(List<ImageInfo> dataList, int pos) {
            }

            //删除事件
            @Override
            public void delClick(List<ImageInfo> dataList,int pos) {
            }

            @Override
            public void videoPlayClick(String videoUrl) {
            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes skip the rebuild but still reach the superclass.
        if (resultCode == RESULT_OK) {
            List<String> pathList=null;
            switch (requestCode) {
                case REQUEST_PHOTO_SELECT_PUBLISH: {
                    // The entry is removed once read so a later result cannot pick up a stale
                    // selection.
                    if(TazuApplication.mHashMap.containsKey("SelectPhotos")){
                        pathList=(List<String>)TazuApplication.mHashMap.get("SelectPhotos");
                        TazuApplication.mHashMap.remove("SelectPhotos");
                    }
                    if(null!=pathList&&pathList.size()!=0){
                        // Remote items are kept in order and the returned paths are appended after
                        // them, replacing the old local items; grid [remote A, local b] with
                        // picker result [b, c] becomes [A, b, c].
                        List<ImageInfo> imageList=vPhotos.getSource();
                        List<ImageInfo> imageInfoList=new ArrayList<ImageInfo>();
                        if(null!=imageList){
                            for(int i=0;i<imageList.size();i++){
                                ImageInfo image=imageList.get(i);
                                if(null!=image){
                                    if(!StringUtil.isEmpty(image.getSource()))
                                        imageInfoList.add(image);
                                }
                            }
                        }
                        if(null!=pathList){
                            for(int i=0;i<pathList.size();i++){
                                ImageInfo image=new ImageInfo();
                                String imagePath=pathList.get(i);
                                // Empty paths are dropped; each kept path becomes a new ImageInfo
                                // with only its thumb set, which marks it as local.
                                if(!StringUtil.isEmpty(imagePath)){
                                    image.setThumb(imagePath);
                                    imageInfoList.add(image);
                                }
                            }
                        }
                        vPhotos.setSource(imageInfoList);
                    }else{
                        // A missing or empty selection clears the whole grid, remote items
                        // included.
                        vPhotos.setSource(null);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadImages() {
        // Guards against repeat taps; the list is cleared inside the guard so a send in progress
        // keeps its URLs.
        if(!mIsLoading){
            mUpLoadUrlList.clear();
            List<ImageInfo> photos=vPhotos.getSource();
            List<File> fileList=new ArrayList<File>();
            if(null!=photos){
                for(int i=0;i<photos.size();i++){
                    ImageInfo image=photos.get(i);
                    if(null!=image){
                        String filePath=image.getThumb();
                        String source=image.getSource();
                        if(!StringUtil.isEmpty(source))
                            mUpLoadUrlList.add(source);
                        else{
                            // A thumb path with no file on disk is skipped, as is an empty path
                            // from zoomPhoto2Local, so such photos are left out.
                            File file=new File(filePath);
                            if(file.exists()){
                                String localPath= VelneniaPublicFunction.zoomPhoto2Local(filePath);
                                if(!StringUtil.isEmpty(localPath)){
                                    File uploadFile=new File(localPath);
                                    fileList.add(uploadFile);
                                }
                            }
                        }
                    }
                }
            }

            // With no file to upload nothing is sent and the at-least-one-image message shows,
            // also when every grid item has a remote source.
            if(fileList.size()==0)
                UIUtil.showShortMessage("至少上传一张图");
            else{
                NormalManager.instance().uploadFiles("uploadimg", fileList, new ContentListener<HashMap<String, String>>() {

                    // Owned by this listener alone; it exists only after onPreExecute, hence the
                    // null checks in the other callbacks.
                    private Dialog mProgressDialog = null;

                    @Override
                    public void onSuccess(HashMap<String, String> result) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if (result != null&&result.size()>0) {
                            // Keys are looked up by index from 0 to size - 1; a result with 2
                            // entries is read as dukouimg0 and dukouimg1, and missing keys or
                            // empty values are skipped.
                            for(int i=0;i<result.size();i++){
                                String key="dukouimg"+i;
                                if(result.containsKey(key)){
                                    String val=result.get(key);
                                    if(!StringUtil.isEmpty(val)){
                                        mUpLoadUrlList.add(val);
                                    }
                                }
                            }
                        }
                        // mIsLoading stays true here, since finalSend carries on the same
                        // submission and its callbacks clear the flag.
                        finalSend(mUpLoadUrlList);
                    }

                    @Override
                    public void onError(String msg) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // Clearing the flag lets the user tap publish again after the failure
                        // message.
                        mIsLoading=false;
                        UIUtil.showShortMessage("上传图片失败，请重试");
                    }

                    @Override
                    public void onNetWorkError() {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        mIsLoading=false;
                        // The flag is cleared before the default network-error handling of
                        // ContentListener runs.
                        super.onNetWorkError();
                    }

                    @Override
                    public void onPreExecute() {
                        mProgressDialog = UIUtil.getLoadingDialog(PublishActivity.this, "上传图片...");
                        mProgressDialog.show();
                        mIsLoading=true;
                    }

                });
            }
        }
    }

    private void finalSend(List<String> upLoadUrlList) {
        // The rating is cut to an int before being sent as text, so 3.5 stars is sent as "3".
        NormalManager.instance().publish(mSentiment,upLoadUrlList,""+(int)vRatingBar.getRating(), new ContentListener<String>() {

            private Dialog mProgressDialog = null;

            @Override
            public void onSuccess(String result) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }

                // A non-null result is shown as the message and closes the screen; a null result
                // leaves it open, yet the flag is still cleared below.
                if (result != null) {
                    UIUtil.showShortMessage(result);
                    finish();
                }
                mIsLoading=false;
            }

            @Override
            public void onError(String msg) {

                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }

                UIUtil.showShortMessage(msg);
                // The server's message is shown and the flag cleared so the user can retry.
                mIsLoading=false;
            }

            @Override
            public void onNetWorkError() {

                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                UIUtil.showShortMessage("网络异常");
                super.onNetWorkError();
                // The flag is cleared after the default handling, so a retry is possible once the
                // network message shows.
                mIsLoading=false;
            }

            @Override
            public void onPreExecute() {
                mProgressDialog = UIUtil.getLoadingDialog(PublishActivity.this, getResources().getString(R.string.uploading));
                mProgressDialog.show();
                // Set again here because this request also starts on its own, separate from the
                // upload.
                mIsLoading=true;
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
