/*
 * Lets the user write a forum post with a title, a body and optional photos, then submits it to
 * the forum whose ID comes in the launching intent. Tapping publish checks title and body, then
 * either sends at once or first uploads local photos through NormalManager and sends once the
 * returned URLs are gathered in mUpLoadUrlList. Photo picking goes through PhotoSelectActivity:
 * the current local selection and a count are handed over in the shared TazuApplication.mHashMap,
 * and the result is read back from that map in onActivityResult. Grid items with a non-empty
 * source count as already-remote URLs, and the rest as local files named by their thumb path.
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
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;
import com.velnenia.app.widget.TravelPublishPhotoShowView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostPublishActivity extends BaseActivity{
    private ImageView vBack=null; // 返回
    private TextView vPublish=null;   // 发布
    private EditText vTitle=null; // 贴子标题
    private EditText vContent=null; // 贴子内容
    /**
     * Forum ID from the "id" extra, null when the extra is absent, passed unchanged to
     * publishPost.
     */
    private String mForumID=null;
    /**
     * Captured from the text fields on each publish tap and read later by finalSend, so a send
     * uses the text as it was at tap time.
     */
    private String mTitle=null;
    private String mContent=null;
    private TravelPublishPhotoShowView vPhotos=null; // 照片
    /**
     * URLs for one submission, remote sources first and then uploaded ones; the publish click
     * clears it before each attempt.
     */
    private List<String> mUpLoadUrlList=new ArrayList<String>();
    /**
     * Matched in onActivityResult to tell a photo-picker result from any other.
     */
    private static final int REQUEST_PHOTO_SELECT_PUBLISH = 1;  // 增加出行图片请求码

    public PostPublishActivity() {
        // BaseActivity receives the layout to inflate, so the views looked up in findViews must
        // exist in it.
        super(R.layout.activity_post_publish);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findViews() {
        vBack=(ImageView) findViewById(R.id.back);
        vPublish=(TextView) findViewById(R.id.publish);
        vTitle=(EditText) findViewById(R.id.title);
        vContent=(EditText) findViewById(R.id.content);
        vPhotos = (TravelPublishPhotoShowView)findViewById(R.id.photos);

    }

    /**
     * Starts the grid empty and reads the forum ID; it relies on vPhotos having been looked up in
     * findViews first.
     */
    @Override
    protected void init() {
        //设置拍照显示
        vPhotos.setSource(null);
        mForumID=this.getIntent().getStringExtra("id");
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
                mTitle=vTitle.getText().toString();
                mContent=vContent.getText().toString();
                // The title is checked before the body, so when both are empty only the title
                // message shows.
                if(null!=mTitle&&!StringUtil.isEmpty(mTitle)){
                    if(null!=mContent&&!StringUtil.isEmpty(mContent)){
                        List<ImageInfo> photos= vPhotos.getSource();
                        // Clearing here stops URLs from a failed earlier attempt from being sent
                        // twice on retry.
                        mUpLoadUrlList.clear();
                        // A null source means no photos, so the post goes out with an empty URL
                        // list; any non-null list, even an empty one, goes through uploadImages.
                        if(null==photos)
                            finalSend(mUpLoadUrlList);
                        else
                            uploadImages();
                    }else
                        UIUtil.showShortMessage("内容不能为空");
                }else
                    UIUtil.showShortMessage("标题不能为空");

            }
        });
        //拍照事件监听
        vPhotos.setItemOnClickListener(new TravelPublishPhotoShowView.GridPhotoShowItemClickListener(){
            //删除事件
            @Override
            public void delClick(List<ImageInfo> dataList,int pos) {
            }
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
                    // The picker gets 9 less the number of remote items; for 5 items of which 2
                    // are remote, imageList holds 3 paths and count is 9 - (5 - 3) = 7.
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
                        // them, replacing the old local items; grid [remote A, local b, local c]
                        // with picker result [b, d] becomes [A, b, d].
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

    /**
     * Splits the grid into remote URLs, added straight to mUpLoadUrlList, and local files that are
     * scaled by zoomPhoto2Local and uploaded; the upload result is appended after the remote URLs
     * and then finalSend runs.
     */
    private void uploadImages() {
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
                        // A thumb path with no file on disk is skipped, as is an empty path from
                        // zoomPhoto2Local, so such photos are left out of the post.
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

        // The file list is passed even when empty; the listener callbacks drive the dialog and the
        // final send.
        NormalManager.instance().uploadFiles("uploadimg", fileList, new ContentListener<HashMap<String, String>>() {

            // Owned by this listener alone; it exists only after onPreExecute, hence the null
            // checks in the other callbacks.
            private Dialog mProgressDialog = null;

            @Override
            public void onSuccess(HashMap<String, String> result) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                if (result != null&&result.size()>0) {
                    // Keys are looked up by index from 0 to size - 1; a result with 3 entries is
                    // read as dukouimg0, dukouimg1, dukouimg2, and missing keys or empty values
                    // are skipped.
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
                // The post is sent even when the result is null or empty, then carrying only the
                // remote URLs.
                finalSend(mUpLoadUrlList);
            }

            @Override
            public void onError(String msg) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // Nothing is sent; a new tap clears mUpLoadUrlList and starts over.
                UIUtil.showShortMessage("上传图片失败，请重试");
            }

            @Override
            public void onNetWorkError() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // After dismissing the dialog, the default network-error handling of
                // ContentListener runs.
                super.onNetWorkError();
            }

            @Override
            public void onPreExecute() {
                mProgressDialog = UIUtil.getLoadingDialog(PostPublishActivity.this, "上传图片...");
                mProgressDialog.show();

            }

        });
    }

    private void finalSend(List<String> upLoadUrlList) {
        // Sends forum ID, title, body and URL list in one call; the listener shows its own
        // progress dialog.
        NormalManager.instance().publishPost(mForumID,mTitle,mContent,upLoadUrlList, new ContentListener<String>() {

            private Dialog mProgressDialog = null;

            @Override
            public void onSuccess(String result) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }

                // A non-null result is shown as the message and closes the screen; a null result
                // leaves it open with nothing shown.
                if (result != null) {
                    UIUtil.showShortMessage(result);
                    finish();
                }
            }

            @Override
            public void onError(String msg) {

                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }

                // The server's message is shown and the screen stays open for another try.
                UIUtil.showShortMessage(msg);
            }

            @Override
            public void onNetWorkError() {

                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                UIUtil.showShortMessage("网络异常");
                super.onNetWorkError();
            }

            @Override
            public void onPreExecute() {
                // The loading text comes from the uploading string resource, unlike the upload
                // dialog's inline text.
                mProgressDialog = UIUtil.getLoadingDialog(PostPublishActivity.this, getResources().getString(R.string.uploading));
                mProgressDialog.show();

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
