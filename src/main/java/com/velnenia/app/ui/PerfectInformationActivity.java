/*
 * Collects an avatar and a nickname and only saves once both are present, with the avatar counted
 * only after the server accepts it. The avatar follows the same path as the profile screen:
 * PhotoSelectActivity, the shared TazuApplication.mHashMap, a UCrop square crop, a local preview,
 * then an upload whose success sets mIsAvatarUpload. Save sends the nickname alone; on success it
 * opens MainActivity unless the "type" extra was true, then finishes. The system back key is
 * ignored, so the back arrow, quit (which logs out) or a successful save are the ways off this
 * screen.
 */
package com.velnenia.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PerfectInformationActivity extends BaseActivity {
    /**
     * The only code defined here; the crop result comes back under UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_PHOTO_SELECT = 10;
    private ImageView vBack = null;
    private ImageView vAvatar = null;
    private TextView vNickname = null;
    private TextView vSave = null;
    private TextView vQuit = null;
    /**
     * Set true only when the server returns a non-empty avatar address and never reset afterwards,
     * so a later failed upload still lets saving go ahead.
     */
    private boolean mIsAvatarUpload = false;
    /**
     * Read from the boolean "type" extra; true skips launching MainActivity after a successful
     * save.
     */
    private boolean mIsFromMain = false;

    public PerfectInformationActivity() {
        super(R.layout.activity_perfect_information);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vAvatar = (ImageView) findViewById(R.id.avatar);
        vNickname = (TextView) findViewById(R.id.nickname);
        vSave = (TextView) findViewById(R.id.save);
        vQuit = (TextView) findViewById(R.id.quit);
    }

    @Override
    protected void init() {
        mIsFromMain = getIntent().getBooleanExtra("type", false);
    }

    @Override
    protected void setListeners() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        vSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nickname = vNickname.getText().toString();
                // The avatar is checked first, so with both missing only the avatar prompt
                // appears.
                if (!mIsAvatarUpload) {
                    UIUtil.showShortMessage("请上传头像");
                    return;
                }
                if (StringUtil.isEmpty(nickname)) {
                    UIUtil.showShortMessage("请填写昵称");
                    return;
                }
                updateUserInfo(nickname);

            }
        });

        vAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PhotoSelectActivity.class);
                intent.putExtra("type", true);
                startActivityForResult(intent, REQUEST_PHOTO_SELECT);
            }
        });

        vQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs out before closing; together with the back arrow this is an exit, since
                // onBackPressed does nothing.
                ConfigManager.logout();
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, a failed crop included, is ignored with no message.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO_SELECT: {
                    List<String> photos = null;
                    // The key is removed once read so a stale selection is not reused; only the
                    // first path is cropped.
                    if (TazuApplication.mHashMap.containsKey("SelectPhotos")) {
                        photos = (List<String>) TazuApplication.mHashMap.get("SelectPhotos");
                        TazuApplication.mHashMap.remove("SelectPhotos");
                    }
                    if (photos != null && photos.size() > 0) {
                        String localPath = photos.get(0);
                        if (!StringUtil.isEmpty(localPath)) {
                            startPhotoZoom(localPath);
                        }
                    }
                    break;
                }
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    setPicToView(resultUri);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Same crop as on the profile screen: a 1:1 square of at most 300×300 into a fixed cache file,
     * with a FileProvider content URI as source from API 24.
     */
    public void startPhotoZoom(String fileName) {
        File file = new File(fileName);
        Uri mDestinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpeg"));
        Uri sourceUri;
        if (Build.VERSION.SDK_INT >= 24) {
            sourceUri = FileProvider.getUriForFile(getApplicationContext(), "com.velnenia.app.fileProvider", file);
        } else {
            sourceUri = Uri.fromFile(file);
        }

        UCrop.of(sourceUri, mDestinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(300, 300)

                .start(this);
    }


    /**
     * The preview appears right away, but saving stays blocked until uploadImage reports success.
     */
    private void setPicToView(Uri imageUri) {
        String uri = imageUri.toString();
        User user = ConfigManager.getUser();
        user.setAvatar(uri);
        The6ImageLoader.instance().displayRoundedImage(vAvatar, uri);
        String fileName = imageUri.getPath();
        uploadImage(fileName);
    }

    private void uploadImage(String fileName) {
        if (!StringUtil.isEmpty(fileName)) {
            List<File> fileList = new ArrayList<>();
            File file = new File(fileName);
            fileList.add(file);
            NormalManager.instance().uploadFiles("avatar", fileList, new ContentListener<HashMap<String, String>>() {
                @Override
                public void onPreExecute() {
                }

                @Override
                public void onSuccess(HashMap<String, String> avatarList) {
                    if (avatarList != null) {
                        String avatar = avatarList.get("avatar");
                        if (!StringUtil.isEmpty(avatar)) {
                            // This is the only place that lets the save button go past its avatar
                            // check.
                            mIsAvatarUpload = true;
                            The6ImageLoader.instance().displayCircleImage(vAvatar, avatar);
                            User user = ConfigManager.getUser();
                            user.setAvatar(avatar);
                            ConfigManager.saveUserAvatar(avatar);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(getApplicationContext(), "fail", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void updateUserInfo(String nickname) {
        // Only the nickname is sent; sex, birthday and description are passed as null.
        UserManager.instance().updateUserInfo(nickname, null, null, null, new ContentListener<String>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(String request) {
                UIUtil.showShortMessage("操作成功");
                // A false or missing "type" extra opens MainActivity first; either way this screen
                // then closes.
                if (!mIsFromMain) {

                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onError(String error) {
                UIUtil.showShortMessage(error);
            }
        });
    }

    /**
     * Empty on purpose so the system back key cannot skip this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
