/*
 * Shows a profile loaded by the "id" extra and lets the user change its avatar, nickname, sex,
 * birthday and description. On init, getUserInfo loads the User and fills the views through
 * updateView; if that user equals the one stored in ConfigManager, the stored copy is replaced.
 * Sex and birthday are picked in dialogs and sent at once through updateUserInfo, while nickname
 * and description are edited in EditActivity and the returned text is shown here. The avatar
 * passes from PhotoSelectActivity through the shared TazuApplication.mHashMap to a UCrop square
 * crop, a local preview and an upload, whose returned address then replaces the preview and is
 * saved in ConfigManager.
 */
package com.velnenia.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.BaseInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;
import com.velnenia.app.widget.DatePicker;
import com.velnenia.app.widget.RollDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PerfectInfoActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; the crop result comes
     * back under UCrop.REQUEST_CROP from startPhotoZoom.
     */
    private static final int REQUEST_NICKNAME = 1;
    private static final int REQUEST_DESC = 2;
    private static final int REQUEST_PHOTO_SELECT = 10;
    private static final int REQUEST_PHOTO_CROP = 11;
    private ImageView vBack = null;
    private LinearLayout vAvatarLayout = null;
    private ImageView vAvatar = null;
    private LinearLayout vNicknameLayout = null;
    private TextView vNickname = null;
    private LinearLayout vSexLayout = null;
    private TextView vSex = null;
    private LinearLayout vBirthdayLayout = null;
    private TextView vBirthday = null;
    private LinearLayout vDescLayout = null;
    private TextView vDesc = null;
    /**
     * Set only in getUserInfo's success callback, and updateView reads it, so views can be filled
     * only after that load returns.
     */
    private User mUser = null;
    private DatePicker vDatePicker;
    private RollDialog vSexRollDialog;

    public PerfectInfoActivity() {
        super(R.layout.activity_perfectinfo);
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
        vAvatarLayout = (LinearLayout) findViewById(R.id.avatar_layout);
        vAvatar = (ImageView) findViewById(R.id.avatar);
        vNicknameLayout = (LinearLayout) findViewById(R.id.nickname_layout);
        vNickname = (TextView) findViewById(R.id.nickname);
        vSexLayout = (LinearLayout) findViewById(R.id.sex_layout);
        vSex = (TextView) findViewById(R.id.sex);
        vBirthdayLayout = (LinearLayout) findViewById(R.id.birthday_layout);
        vBirthday = (TextView) findViewById(R.id.birthday);
        vDescLayout = (LinearLayout) findViewById(R.id.desc_layout);
        vDesc = (TextView) findViewById(R.id.desc);

    }

    @Override
    protected void init() {
        // A missing "id" extra passes null on to getUserInfo.
        String uid = getIntent().getStringExtra("id");
        getUserInfo(uid);

    }

    private void updateView() {
        vNickname.setText(mUser.getNickname());
        // Birth is treated as seconds: the value is cast to long before the multiply, so 86400
        // becomes 86400000 ms without int overflow, and the pattern prints month and day without
        // zero padding.
        vBirthday.setText(VelneniaPublicFunction.getTimeByMillis("yyyy-M-d", (long) (mUser.getBirth()) * 1000));
        vDesc.setText(mUser.getDesc());

        String avatar = mUser.getAvatar();
        // An empty avatar skips loading, leaving whatever image the layout already shows.
        if (!StringUtil.isEmpty(avatar)) {
            The6ImageLoader.instance().displayCircleImage(vAvatar, mUser.getAvatar());
        }
        //sex
        String sex = mUser.getSex();
        // Only the code "1" maps to 男; any other value, null included, is shown as 女.
        if ("1".equals(sex)) {
            sex = "男";
        } else {
            sex = "女";
        }
        vSex.setText(sex);

    }

    @Override
    protected void setListeners() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        vNicknameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field type goes under "id" and the current text under "userInfo"; the edited
                // text returns in onActivityResult under REQUEST_NICKNAME.
                Intent intent = new Intent(getApplicationContext(), EditActivity.class);
                intent.putExtra("id", EditActivity.INFOTYE_NICKNAME);
                intent.putExtra("userInfo", vNickname.getText().toString());
                startActivityForResult(intent, REQUEST_NICKNAME);
            }
        });
        vBirthdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is preset from the displayed birthday, which updateView wrote in the
                // same yyyy-M-d pattern the listener parses back.
                vDatePicker = new DatePicker(PerfectInfoActivity.this, "选择日期", vBirthday.getText().toString());
                vDatePicker.setListener(new DatePicker.onPickerclickBtnListener() {

                    @Override
                    public void onclick(String chooseData, int year, BaseInfo<String> currentYear, int month, BaseInfo<String> currentMonth, int day, BaseInfo<String> currentDay) {
                        long cur = System.currentTimeMillis();
                        long select = VelneniaPublicFunction.getMillisByStringTime("yyyy-M-d", chooseData);
                        // A date after the current moment is refused and the picker stays open;
                        // otherwise it closes, the label changes and only the birthday is sent.
                        if (select > cur) {
                            UIUtil.showShortMessage("我们现在只为地球人服务");
                        } else {
                            vDatePicker.dismiss();
                            vBirthday.setText(chooseData);
                            // The other fields are null; updateUserInfo picks its success message
                            // from which of sex and birthday is non-empty.
                            updateUserInfo(null, null, chooseData, null);
                        }

                    }
                });
            }
        });
        vSexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String curSex = vSex.getText().toString();
                List<BaseInfo<String>> list = new ArrayList<>(2);
                BaseInfo<String> info = new BaseInfo<>("1", "男");
                list.add(info);
                info = new BaseInfo<>("2", "女");
                list.add(info);
                // The preset row follows the label: "男" selects row 0 and any other text row 1,
                // matching the 女 default in updateView.
                int curIndex;
                if ("男".equals(curSex)) {
                    curIndex = 0;
                } else {
                    curIndex = 1;
                }
                // In "single" mode the choice arrives through onsingleClick; the two-column
                // onclick below is left empty.
                vSexRollDialog = new RollDialog(PerfectInfoActivity.this, "single", list, "选择性别", curIndex);
                vSexRollDialog.setListener(new RollDialog.onRollclickBtnListener() {
                    @Override
                    public void onclick(BaseInfo<String> left, BaseInfo<String> right, int index1, int index2) {
                    }

                    @Override
                    public void onsingleClick(BaseInfo<String> info, int index) {
                        if (info != null) {
                            vSex.setText(info.getInfo());
                            // The id ("1" or "2") is sent rather than the label, and on success
                            // updateUserInfo stores it with saveNewUserSex.
                            updateUserInfo(null, info.getId(), null, null);
                        }

                    }
                });
            }
        });
        vDescLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), EditActivity.class);
                intent.putExtra("id", EditActivity.INFOTYE_DESC);
                intent.putExtra("userInfo", vDesc.getText().toString());
                startActivityForResult(intent, REQUEST_DESC);
            }
        });
        vAvatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PhotoSelectActivity's selection is read back from TazuApplication.mHashMap, not
                // from the result Intent.
                Intent intent = new Intent(getApplicationContext(), PhotoSelectActivity.class);
                intent.putExtra("type", true);
                startActivityForResult(intent, REQUEST_PHOTO_SELECT);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request except a failed crop.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_NICKNAME: {
                    // Shows the text EditActivity returned under "userInfo".
                    vNickname.setText(data.getStringExtra("userInfo"));
                    break;
                }
                case REQUEST_DESC: {
                    vDesc.setText(data.getStringExtra("userInfo"));
                    break;
                }
                case REQUEST_PHOTO_SELECT: {
                    List<String> photos = null;
                    // The key is removed as soon as it is read, so a later result cannot pick up a
                    // stale list; only the first selected path is cropped.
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
                // UCrop.start(this) reports under REQUEST_CROP, and getOutput gives the cache-file
                // URI chosen in startPhotoZoom.
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    setPicToView(resultUri);
                    break;
                case UCrop.RESULT_ERROR:
                    UCrop.getError(data);
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {
            UCrop.getError(data);
            Toast.makeText(getApplicationContext(), "fail", Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Crops the picked file to a 1:1 square of at most 300×300 pixels into one fixed cache file,
     * so each crop overwrites the previous one.
     */
    public void startPhotoZoom(String fileName) {
        File file = new File(fileName);
        Uri mDestinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpeg"));
        Uri sourceUri;
        // From API 24 the source is passed as a content URI from the app's FileProvider authority;
        // older versions use a plain file URI, while the destination is always a file URI.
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
     * Shows the cropped image at once and puts its local URI into the cached user before
     * uploading; getPath yields a usable file path because the crop destination is a file URI.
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
            // A single file is sent under the name "avatar".
            NormalManager.instance().uploadFiles("avatar", fileList, new ContentListener<HashMap<String, String>>() {
                @Override
                public void onPreExecute() {
                }

                @Override
                public void onSuccess(HashMap<String, String> avatarList) {
                    if (avatarList != null) {
                        // The uploaded address is read from the "avatar" key. An empty value
                        // leaves the local preview in place.
                        String avatar = avatarList.get("avatar");
                        if (!StringUtil.isEmpty(avatar)) {
                            The6ImageLoader.instance().displayCircleImage(vAvatar, avatar);
                            // Both the cached user object and the stored avatar are updated, so
                            // later ConfigManager reads get the server address instead of the
                            // local crop URI.
                            User user = ConfigManager.getUser();
                            user.setAvatar(avatar);
                            ConfigManager.saveUserAvatar(avatar);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // On failure the local preview and the local URI set by setPicToView stay as
                    // they are.
                    Toast.makeText(getApplicationContext(), "fail", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Callers pass a value for one field and null for the rest; sex and birthday are final so the
     * callback can tell which changed, show the matching message, and store only a sex change in
     * ConfigManager.
     */
    private void updateUserInfo(String nickname, final String sex, final String birthday, String desc) {
        UserManager.instance().updateUserInfo(nickname, sex, birthday, desc, new ContentListener<String>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(String request) {
                if (!StringUtil.isEmpty(sex)) {
                    UIUtil.showShortMessage("性别修改成功");
                    ConfigManager.saveNewUserSex(sex);
                }
                if (!StringUtil.isEmpty(birthday)) {
                    UIUtil.showShortMessage("生日修改成功");
                }
            }

            @Override
            public void onError(String error) {
                UIUtil.showShortMessage(error);
            }
        });
    }

    private void getUserInfo(final String uid) {
        UserManager.instance().getUserInfo(uid, null, new ContentListener<User>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(User user) {
                mUser = user;
                updateView();
                // When the loaded profile equals the logged-in user by User.equals, the stored
                // session code and id are copied onto it before it replaces the stored user, so
                // they carry over into the saved object.
                if (mUser != null && mUser.equals(ConfigManager.getUser())) {
                    mUser.setSessionCode(ConfigManager.getUser().getSessionCode());
                    mUser.setId(ConfigManager.getUser().getId());
                    ConfigManager.setUser(mUser, false, PerfectInfoActivity.this);
                }
            }

            @Override
            public void onError(String error) {
                UIUtil.showShortMessage(error);
                // Without a profile the screen closes instead of showing empty fields.
                finish();
            }
        });
    }
}
