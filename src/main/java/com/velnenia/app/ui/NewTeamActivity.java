/*
 * Form for creating a team: name, description, category, member count and a cropped avatar. The
 * avatar comes from PhotoSelectActivity, whose choice is read from TazuApplication.mHashMap, and
 * then goes through a square uCrop crop; setPicToView keeps the cropped file path in mAvatarPath.
 * Publishing checks the fields in order and then uploads the avatar with uploadImages. Only after
 * that upload answers does finalSend call createTeam with the first returned url. On success it
 * opens TeamSettingActivity with the new id, posts true on the EventBus and closes this screen.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.BaseInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;
import com.velnenia.app.widget.RollDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewTeamActivity extends BaseActivity {

    /**
     * Request code for the photo picker, matched in onActivityResult.
     */
    private static final int REQUEST_PHOTO_SELECT = 1;
    private static final int REQUEST_PHOTO_CROP = 2;

    private ImageView vBack = null;
    private TextView vPublish = null;
    private TextView vTeamType = null;
    private TextView vTeamCount = null;
    private EditText vName = null;
    private EditText vDesc = null;
    private ImageView vAvatar = null;
    private RollDialog vTypeRollDialog;

    /**
     * Index of the last chosen category, passed back to the picker so it opens on that choice.
     */
    private int mCurIndex;
    /**
     * Index of the last chosen member count, reused the same way as mCurIndex.
     */
    private int mCurCountIndex;
    /**
     * Upper bound for the team size. The default of 10 is replaced in init by
     * NormalManager.getMaxCountInfo.
     */
    private int mLimit = 10;
    /**
     * Parsed from the count text when publishing, then sent as a string by finalSend.
     */
    private int mCount;

    private String mName = null;
    /**
     * Set only by setPicToView after a successful crop. Publishing is refused while it is empty.
     */
    private String mAvatarPath = null;
    private String mDesc = null;
    /**
     * Urls parsed from the last upload response, cleared at the start of each successful upload
     * callback.
     */
    private List<String> mUpLoadUrlList = new ArrayList<>();


    public NewTeamActivity() {
        super(R.layout.activity_new_team);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        vBack = findViewById(R.id.back);
        vPublish = findViewById(R.id.new_team);
        vTeamType = findViewById(R.id.team_type);
        vTeamCount = findViewById(R.id.team_count);

        vAvatar = findViewById(R.id.avatar);
        vName = findViewById(R.id.team_name);
        vDesc = findViewById(R.id.team_desc);

    }

    @Override
    protected void init() {
        mLimit = NormalManager.instance().getMaxCountInfo();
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

                // The text fields are read only at publish time, and finalSend later sends these
                // stored copies.
                mName = vName.getText().toString();
                mDesc = vDesc.getText().toString();
                if (StringUtil.isEmpty(mName)) {
                    UIUtil.showShortMessage("请输入队名");
                    return;
                }

                if (StringUtil.isEmpty(mDesc)) {
                    UIUtil.showShortMessage("请输入队规");
                    return;
                }

                // The category id lives in the view's tag, which only the category picker sets.
                // Before a choice is made the tag is null.
                String typeID = (String) vTeamType.getTag();
                if (StringUtil.isEmpty(typeID)) {
                    UIUtil.showShortMessage("请选择分类");
                    return;
                }

                String teamCount = vTeamCount.getText().toString();
                mCount = StringUtil.valueOfInt(teamCount, 0);
                // Counts outside 2..mLimit are rejected. With mLimit 10, both 1 and 11 fail and
                // the message shows the range.
                if (mCount > mLimit || mCount < 2) {
                    UIUtil.showShortMessage("限制小队人数：2-" + mLimit);
                    return;
                }

                if (StringUtil.isEmpty(mAvatarPath)) {
                    UIUtil.showShortMessage("请上传小队头像");
                    return;
                } else {
                    // Starts the chain: upload, then finalSend, then createTeam. Nothing is
                    // created if the upload fails.
                    uploadImages(mAvatarPath);
                }
            }
        });

        vAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PhotoSelectActivity.class);
                intent.putExtra("type", true);
                startActivityForResult(intent, REQUEST_PHOTO_SELECT);
            }
        });

        vTeamType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds id/name pairs from the cached category JSON. When that array is null or
                // empty, no picker is built.
                List<BaseInfo<String>> list = new ArrayList<>();
                JSONArray jaCategory = NormalManager.instance().getGroupCategoryInfo();
                if (jaCategory != null && jaCategory.length() != 0) {
                    for (int i = 0; i < jaCategory.length(); i++) {
                        JSONObject info = jaCategory.optJSONObject(i);
                        BaseInfo<String> baseInfo = new BaseInfo<>(info.optString("id"), info.optString("name"));
                        list.add(baseInfo);
                    }

                    // Both pickers share vTypeRollDialog. This one opens at mCurIndex.
                    vTypeRollDialog = new RollDialog(NewTeamActivity.this, "single", list, "选择类型", mCurIndex);
                    vTypeRollDialog.setListener(new RollDialog.onRollclickBtnListener() {
                        @Override
                        public void onclick(BaseInfo<String> leftTxt, BaseInfo<String> rightTxt, int which, int which1) {

                        }

                        @Override
                        public void onsingleClick(BaseInfo<String> singleTxt, int which) {
                            if (singleTxt != null) {
                                vTeamType.setText(singleTxt.getInfo());
                                vTeamType.setTag(singleTxt.getId());
                                mCurIndex = which;
                            }
                        }
                    });
                }
            }
        });

        vTeamCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Raises mLimit to at least 2 so the picker has one entry or more; this also
                // widens the range the publish check accepts.
                if (mLimit < 2) {
                    mLimit = 2;
                }
                List<BaseInfo<String>> list = new ArrayList<>();
                // Lists every allowed size. For example, mLimit 5 gives the entries 2, 3, 4 and 5,
                // with index 0 meaning 2.
                for (int i = 2; i < mLimit + 1; i++) {
                    BaseInfo<String> baseInfo = new BaseInfo<>(i + "", i + "");
                    list.add(baseInfo);
                }

                vTypeRollDialog = new RollDialog(NewTeamActivity.this, "single", list, "选择小队人数", mCurCountIndex);
                vTypeRollDialog.setListener(new RollDialog.onRollclickBtnListener() {
                    @Override
                    public void onclick(BaseInfo<String> leftTxt, BaseInfo<String> rightTxt, int which, int which1) {

                    }

                    @Override
                    public void onsingleClick(BaseInfo<String> singleTxt, int which) {
                        if (singleTxt != null) {
                            vTeamCount.setText(singleTxt.getInfo());
                            vTeamCount.setTag(singleTxt.getId());
                            mCurCountIndex = which;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO_SELECT:
                    List<String> photos = null;
                    // The picker hands its choice over through the shared static map. The key is
                    // removed after reading, so an old selection is not picked up again.
                    if (TazuApplication.mHashMap.containsKey("SelectPhotos")) {
                        photos = (List<String>) TazuApplication.mHashMap.get("SelectPhotos");
                        TazuApplication.mHashMap.remove("SelectPhotos");
                    }
                    if (photos != null && photos.size() > 0) {
                        // Only the first selected photo is cropped.
                        String localPath = photos.get(0);
                        if (!StringUtil.isEmpty(localPath)) {
                            startPhotoZoom(localPath);
                        }
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    // UCrop.getOutput gives the Uri of the cropped file written to the cache
                    // destination.
                    setPicToView(resultUri);
                    break;
                case UCrop.RESULT_ERROR:
                    UCrop.getError(data);
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {
            UCrop.getError(data);
            UIUtil.showShortMessage("裁剪图片失败，请重试");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void startPhotoZoom(String fileName) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
			File file = new File(fileName);
			// The authority string must match a FileProvider declared for the app, or
			// getUriForFile throws.
			Uri mSourceUri = FileProvider.getUriForFile(getApplicationContext(), "com.velnenia.app.fileProvider", file);
			// Every crop writes to the same file in the cache directory, replacing the previous
			// result.
			Uri mDestinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpeg"));
			UCrop.of(mSourceUri, mDestinationUri)
					.withAspectRatio(1, 1)
					.withMaxResultSize(300, 300)
					.start(this);

		} else {
			File file = new File(fileName);
			// Below Android 7.0 a plain file Uri is passed straight to the cropper.
			Uri mSourceUri = Uri.fromFile(file);
			Uri mDestinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpeg"));
			UCrop.of(mSourceUri, mDestinationUri)
					.withAspectRatio(1, 1)
					.withMaxResultSize(300, 300)
					.start(this);
		}
    }

    /**
     * Stores the cropped Uri as the avatar on the user object from ConfigManager, shows it as a
     * circle, and keeps its filesystem path for uploadImages.
     */
    private void setPicToView(Uri imageUri) {
        String uri = imageUri.toString();
        User user = ConfigManager.getUser();
        user.setAvatar(uri);

        The6ImageLoader.instance().displayCircleImage(vAvatar, uri);
        String fileName = imageUri.getPath();

        mAvatarPath = fileName;
    }

    private void uploadImages(String filePath) {
        if (!StringUtil.isEmpty(filePath)) {
            List<File> fileList = new ArrayList<>();
            File uploadFile = new File(filePath);
            fileList.add(uploadFile);
            // Sends the single file under the "uploadimg" name.
            NormalManager.instance().uploadFiles("uploadimg", fileList, new
                    ContentListener<HashMap<String, String>>() {

                        private Dialog mProgressDialog = null;

                        @Override
                        public void onPreExecute() {
                            // Shows a blocking dialog for the upload, dismissed in every outcome
                            // callback.
                            mProgressDialog = UIUtil.getLoadingDialog(NewTeamActivity.this, "上传图片...");
                            mProgressDialog.show();
                        }

                        @Override
                        public void onSuccess(HashMap<String, String> result) {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            // drop urls left over from an earlier attempt
                            mUpLoadUrlList.clear();
                            if (result != null && result.size() > 0) {
                                // Reads keys "dukouimg0" up to one less than the map size. For
                                // example, a map holding only dukouimg0 gives one url; keys in
                                // another form are counted but not read.
                                for (int i = 0; i < result.size(); i++) {
                                    String key = "dukouimg" + i;
                                    if (result.containsKey(key)) {
                                        String val = result.get(key);
                                        if (!StringUtil.isEmpty(val)) {
                                            mUpLoadUrlList.add(val);
                                        }
                                    }
                                }
                            }
                            // Called even when no url was found; finalSend reports the failure in
                            // that case.
                            finalSend(mUpLoadUrlList);
                        }

                        @Override
                        public void onError(String msg) {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            // Any upload error shows the retry message rather than the server's
                            // text.
                            UIUtil.showShortMessage("上传图片失败，请重试");
                        }

                        @Override
                        public void onNetWorkError() {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            super.onNetWorkError();
                        }
                    });
        }
    }

    private void finalSend(List<String> upLoadUrlList) {
        if (upLoadUrlList == null || upLoadUrlList.isEmpty()) {
            UIUtil.showShortMessage("上传图片失败，请重试");
            return;
        }
        // Only the first uploaded url is used, as the team avatar.
        String avatar = upLoadUrlList.get(0);
        String typeID = (String) vTeamType.getTag();
        // Sends the avatar url, the category id still held in the tag, the count as a string, and
        // the name and description captured at publish time.
        NormalManager.instance().createTeam(avatar, typeID, mCount + "", mName, mDesc, new ContentListener<JSONObject>() {

            private Dialog mProgressDialog = null;

            @Override
            public void onPreExecute() {
                mProgressDialog = UIUtil.getLoadingDialog(NewTeamActivity.this, "创建中，请稍候...");
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(JSONObject result) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // With a null result the dialog closes but the form stays open and shows no
                // message.
                if (result != null) {
                    String teamID = result.optString("id");
                    Intent intent = new Intent(getApplicationContext(), TeamSettingActivity.class);
                    intent.putExtra("id", teamID);
                    startActivity(intent);
                    // Posts a bare true on the default EventBus before this screen closes.
                    EventBus.getDefault().post(true);
                    finish();
                }

            }

            @Override
            public void onError(String msg) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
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
