/*
 * Drives the app's account screens under Robolectric from start to end: each test starts from the
 * launcher through AppDriver, types into fields, taps views and then checks the toasts, the next
 * screen and the parameters the backend recorded. setUp reloads the sample data into the shared
 * BackendServer and clears the application's static sign-in state before every test, so tests do
 * not see each other's users or refused paths. Screens started for a result are launched by hand
 * with forResult and answered with handBack, which is how the photo picker, the uCrop cropper and
 * the text editor feed the profile. refuse rewrites the server's data so that chosen paths fail,
 * which the refusal tests use after their local field checks have sent nothing.
 */
package com.velnenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velnenia.app.ui.AboutActivity;
import com.velnenia.app.ui.EditActivity;
import com.velnenia.app.ui.FeedbackActivity;
import com.velnenia.app.ui.LoginActivity;
import com.velnenia.app.ui.MainActivity;
import com.velnenia.app.ui.PerfectInfoActivity;
import com.velnenia.app.ui.PerfectInformationActivity;
import com.velnenia.app.ui.PhotoSelectActivity;
import com.velnenia.app.ui.RegActivity;
import com.velnenia.app.ui.ResetPasswordActivity;
import com.velnenia.app.ui.SettingActivity;
import com.velnenia.app.ui.UrlActivity;
import com.velnenia.app.widget.wheel.WheelView;
import com.velnenia.app.wxapi.WXEntryActivity;
import com.velnenia.backend.BackendServer;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Log in, third-party sign-in, register, the password, the profile, settings and web pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // uCrop's crop draws
public class AccountJobsTest {

    /**
     * Shared through Backend.get(); tests read its recorded requests and change its answers
     * through refuse and put.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Loading the sample data again replaces whatever an earlier test put or refused, since
        // refuse works by loading a reduced copy of the same data.
        server = Backend.get();
        server.load(Backend.SAMPLE);
        // These are static fields of the application and outlive a single test in the same JVM, so
        // the WeChat API object and the shared map are reset; the WeChat test later checks that no
        // "wxurl" entry shows up in that map.
        TazuApplication.mWXApi = null;
        TazuApplication.mHashMap.clear();
        AppDriver.grantStorage();
        StartFlowTest.guideSeen();
        AppDriver.forgetFileProviderRoots();
    }

    /** With no user stored, the start leads to the login screen. */
    private Activity loginScreen() throws Exception {
        // The first screen is whatever the app's launch decides; with no stored user it must be
        // LoginActivity, and the assert enforces that for every test using this helper.
        Activity login = AppDriver.start();
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /** The login of an account whose profile is to be completed leads to that step. */
    private Activity completeProfileScreen() throws Exception {
        Activity login = loginScreen();
        // In the sample data this account's login leads to PerfectInformationActivity rather than
        // the main screen, as the assert below requires; it is user 1003, which the back-button
        // test checks.
        login(login, "13900000002", "secret88");
        Backend.await(login::isFinishing);
        Activity perfect = AppDriver.next(login);
        assertTrue(perfect instanceof PerfectInformationActivity);
        return perfect;
    }

    /** Signed in, from the start to the mine tab of the main screen. */
    private static Activity mineTab() throws Exception {
        // A stored signed-in user makes the start go to the main screen; settling after the tab
        // click lets the mine tab finish its work before fromMine looks up buttons inside it.
        StartFlowTest.loggedIn();
        Activity main = AppDriver.start();
        main.findViewById(R.id.rb_tab_mine).performClick();
        AppDriver.settle();
        return main;
    }

    /** The mine tab's button to the settings or to the profile, from the given main screen. */
    private static Activity fromMine(Activity main, int button, Class<?> screen) throws Exception {
        // The lookup is scoped to tab_mine, so the button is taken from that tab's content.
        main.findViewById(R.id.tab_mine).findViewById(button).performClick();
        Activity next = AppDriver.next(main);
        assertTrue(screen.isInstance(next));
        return next;
    }

    private static Activity settings() throws Exception {
        return fromMine(mineTab(), R.id.setting, SettingActivity.class);
    }

    /** The profile editor from the mine tab, once it shows the user. */
    private static Activity profile() throws Exception {
        Activity profile = fromMine(mineTab(), R.id.contact_in, PerfectInfoActivity.class);
        // The nickname arrives some time after the screen opens, so waiting for the sample user's
        // name means later checks see filled rows.
        Backend.await(() -> "Sample User".equals(text(profile, R.id.nickname)));
        return profile;
    }

    /** The screen the given one started for a result, with the request it was started by. */
    private static Activity forResult(Activity screen, Intent[] request) throws Exception {
        // next.intent is both the screen to launch and the request to answer later, so it is
        // stored in request[0] for handBack.
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        // Robolectric also records a for-result start in the plain started-activity list; this
        // call takes it off there, so that list holds only later starts.
        shadowOf(screen).getNextStartedActivity();
        request[0] = next.intent;
        return AppDriver.launch(next.intent);
    }

    /** Hands what the started screen set as its result back to the screen that started it. */
    private static void handBack(Activity screen, Intent request, Activity started) throws Exception {
        // receiveResult calls the screen's onActivityResult with the started screen's result code
        // and data, matched to the request intent; settling afterwards lets the work that result
        // starts run before the caller checks anything.
        shadowOf(screen).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        AppDriver.settle();
    }

    /** The phone's two photos in its image store: IMG_0002, then the older IMG_0001. */
    private static void twoPhotosInTheGallery() throws Exception {
        // The images are written through the platform's media store, so the picker finds them as
        // it finds any photo on the device.
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 1; i <= 2; i++) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_000" + i + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            android.net.Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            // Each image gets its own solid colour, so the two files differ in content.
            bitmap.eraseColor(i == 1 ? Color.rgb(74, 144, 226) : Color.rgb(229, 83, 61));
            try (java.io.OutputStream out = resolver.openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            values.clear();
            // DATE_ADDED grows with i, so IMG_0002 gets the larger value; the picker's first item
            // is asserted to be IMG_0002, which shows that newer photos are listed first.
            values.put(MediaStore.Images.Media.DATE_ADDED, 1796000000L + i);
            resolver.update(uri, values, null, null);
        }
    }

    /**
     * Taps the avatar, picks the photo in the picker, crops it in uCrop and waits for the upload,
     * whose address the avatar then shows and the stored user keeps.
     */
    private void pickCropAndUpload(Activity screen, int avatar) throws Exception {
        twoPhotosInTheGallery();
        screen.findViewById(avatar).performClick();
        Intent[] pick = new Intent[1];
        Activity picker = forResult(screen, pick);
        assertTrue(picker instanceof PhotoSelectActivity);
        GridView grid = (GridView) picker.findViewById(R.id.grid);
        // Exactly the two photos just inserted are listed.
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(((String) grid.getAdapter().getItem(0)).contains("IMG_0002"));
        // Position 1 is the older IMG_0001, which the crop request's input URI is then checked to
        // contain, so the choice travels from the picker through the screen to uCrop.
        grid.performItemClick(null, 1, 1);
        handBack(screen, pick[0], picker);
        Intent[] crop = new Intent[1];
        Activity cropper = forResult(screen, crop);
        assertTrue(cropper instanceof UCropActivity);
        android.net.Uri source = crop[0].getParcelableExtra(com.yalantis.ucrop.UCrop.EXTRA_INPUT_URI);
        assertTrue(source.toString(), source.getPath().contains("IMG_0001"));
        ImageView image = (ImageView) cropper.findViewById(com.yalantis.ucrop.R.id.image_view_crop);
        // The crop can only start once the cropper has decoded and shown the picked image.
        Backend.await(() -> image.getDrawable() != null);
        // Selecting uCrop's crop menu item crops and saves the result, after which the cropper
        // finishes, which is awaited next.
        cropper.onOptionsItemSelected(new RoboMenuItem(com.yalantis.ucrop.R.id.menu_crop));
        Backend.await(cropper::isFinishing);
        handBack(screen, crop[0], cropper);
        // The upload is its own request sent after the crop result comes back, so the test waits
        // until exactly one request to userinfo/avatar was recorded.
        Backend.await(() -> Backend.countOf("userinfo/avatar") == 1);
        BackendServer.Recorded upload = server.requests().stream().filter(r -> r.path.equals("userinfo/avatar")).findFirst().get();
        // The file part is named dukouimg0 and carries SampleCropImage.jpeg as its file name.
        assertEquals("SampleCropImage.jpeg", upload.files.get("dukouimg0"));
        Backend.await(() -> String.valueOf(ConfigManager.getUser().getAvatar()).startsWith(server.getBaseHost() + "/files/"));
        String shown = (String) shown((ImageView) screen.findViewById(R.id.avatar));
        // The shown address is the base host, "/files/", digits, a dash and the uploaded name, for
        // example base host + "/files/17-SampleCropImage.jpeg"; the stored avatar only has to
        // start with it, so it may carry more after that.
        assertTrue(shown, shown.matches(java.util.regex.Pattern.quote(server.getBaseHost()) + "/files/\\d+-SampleCropImage.jpeg"));
        assertTrue(ConfigManager.getUser().getAvatar().startsWith(shown));
    }

    /** The address the image view was last asked to show (Glide's request). */
    private static Object shown(ImageView view) throws Exception {
        // The tag holds the Glide request; its private model field is read by reflection, and
        // getDeclaredField looks only at the request's own class, so it throws
        // NoSuchFieldException if that class does not declare the field.
        Object request = view.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /** Opens the editor from the profile row, types the text and saves it; the profile gets the result. */
    private static Activity edit(Activity profile, int row, String text) throws Exception {
        profile.findViewById(row).performClick();
        Intent[] request = new Intent[1];
        Activity editor = forResult(profile, request);
        assertTrue(editor instanceof EditActivity);
        type(editor, R.id.content, text);
        editor.findViewById(R.id.save).performClick();
        Backend.await(editor::isFinishing);
        // Handing the editor's result back lets the profile update its row, which the caller then
        // reads.
        handBack(profile, request[0], editor);
        return editor;
    }

    /** Turns the wheel of the dialog shown last and taps its OK. */
    private static void pick(int wheel, int index) {
        // setCurrentItem notifies the wheel's changing listeners just as a scroll does, so the
        // dialog sees the choice before OK is tapped; on a non-cyclic wheel an index outside the
        // items is ignored and the previous choice stays.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(wheel)).setCurrentItem(index);
        dialog.findViewById(R.id.btnOK).performClick();
    }

    /**
     * setText runs the view's text watchers as typing would, which is what enables and disables
     * the register screen's code button in the tests below.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The result is the screen the tap started, taken by AppDriver.next from what this screen
     * launched.
     */
    private static Activity tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return AppDriver.next(screen);
    }

    /** Taps and waits for the toast that answers it. */
    private static String toastAfterTap(Activity screen, int id) throws Exception {
        // Resetting first means the awaited toast is one shown after this tap, not one left over
        // from an earlier step.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The stand-in answers the paths with an error from now on. */
    private void refuse(String... paths) throws Exception {
        // The sample file is read again rather than the server's current data, so each call starts
        // from the full sample and only the paths given to this call are removed.
        JSONObject data = new JSONObject(new String(java.nio.file.Files.readAllBytes(Backend.SAMPLE.toPath()), "UTF-8"));
        for (String path : paths) {
            data.remove(path);
        }
        // A path with no data is answered with an error whose message the app shows, such as "no
        // data for passport/login" in the tests below.
        server.load(data.toString());
    }

    /** The parameters of the last request to the path. */
    private JSONObject sent(String path) throws Exception {
        // The last element is the newest request; with no request to the path, get throws
        // IndexOutOfBoundsException.
        List<JSONObject> all = Backend.sent(path);
        return all.get(all.size() - 1);
    }

    private static void login(Activity login, String account, String password) {
        type(login, R.id.account, account);
        type(login, R.id.pwd, password);
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
        // The agreement box is ticked before the tap because login refuses without it, as
        // logInChecksItsFieldsAndShowsTheServersRefusal shows.
        login.findViewById(R.id.loginBtn).performClick();
    }

    @Test
    public void logInWithAccountAndPasswordStoresTheUserAndGoesToTheMainScreen() throws Exception {
        Activity login = loginScreen();
        login(login, "13800000000", "secret88");
        Backend.await(login::isFinishing);
        // The login request carries the typed account and password unchanged.
        assertEquals("13800000000", sent("passport/login").getString("account"));
        assertEquals("secret88", sent("passport/login").getString("password"));
        // The session code from the sample login answer is stored with the user.
        assertEquals("sample-session-1001", ConfigManager.getUser().getSessionCode());
        assertTrue(AppDriver.next(login) instanceof MainActivity);
        // the account is offered again on the next login screen
        ConfigManager.logout();
        assertEquals("13800000000", text(loginScreen(), R.id.account));
    }

    @Test
    public void qqWeiboAndWeChatSignInsAreRefusedAndSendNothing() throws Exception {
        Activity login = loginScreen();
        // QQ refuses at once with a toast and sends nothing.
        assertEquals("QQ 登录不可用", toastAfterTap(login, R.id.login_by_qq));
        ShadowToast.reset();
        // The Weibo button shows no toast at all.
        login.findViewById(R.id.login_by_sina).performClick();
        AppDriver.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // WeChat answers through the app's WXEntryActivity, which tells the refusal and closes
        Activity wx = tap(login, R.id.login_by_wechat);
        // The WeChat SDK's last request is a SendAuth for the snsapi_userinfo scope, so the app
        // did ask before WXEntryActivity answered.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.getLastReq()).scope);
        assertTrue(wx instanceof WXEntryActivity);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        // The refusal leaves no "wxurl" entry, no associateLogin request and no stored user, and
        // the login screen stays open.
        assertFalse(TazuApplication.mHashMap.containsKey("wxurl"));
        assertEquals(0, Backend.countOf("passport/associateLogin"));
        assertNull(ConfigManager.getUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerAsksForTheCodeCountsDownAndGoesOnAsTheNewUser() throws Exception {
        Activity reg = tap(loginScreen(), R.id.reg_text);
        assertTrue(reg instanceof RegActivity);
        TextView code = (TextView) reg.findViewById(R.id.get_authcode);
        type(reg, R.id.reg_mobile, "13700000003");
        // The code button is enabled only once a mobile number is typed.
        assertTrue(code.isEnabled());
        code.performClick();
        // Tapping disables it at once, before the server answers.
        assertFalse(code.isEnabled());
        // One second of the main looper later the countdown shows 59 seconds, so it starts at 60
        // and counts down each second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59秒后重发", code.getText().toString());
        Backend.await(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13700000003", sent("passport/getMobileCode").getString("mobile"));
        // The register screen sends type "1" with its code request.
        assertEquals("1", sent("passport/getMobileCode").getString("type"));
        // After 60 more seconds the countdown is over: the button shows its first text and is
        // enabled again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isEnabled());

        type(reg, R.id.reg_pwd, "secret88");
        type(reg, R.id.reg_authcode, "2468");
        type(reg, R.id.reg_nickname, "晨光");
        reg.findViewById(R.id.regBtn).performClick();
        Backend.await(reg::isFinishing);
        JSONObject params = sent("passport/register");
        assertEquals("13700000003", params.getString("mobile"));
        assertEquals("secret88", params.getString("password"));
        assertEquals("2468", params.getString("verificaCode"));
        assertEquals("晨光", params.getString("nickname"));
        // The stored user id 1004 comes from the sample register answer.
        assertEquals("1004", ConfigManager.getUserID());
        // the new user has no avatar yet: on to complete the profile, as a login goes
        assertTrue(AppDriver.next(reg) instanceof PerfectInformationActivity);
    }

    @Test
    public void aUserWhoMustCompleteTheProfileUploadsAnAvatarAndANicknameThenGoesOn() throws Exception {
        Activity perfect = completeProfileScreen();
        // Save checks the avatar before the nickname: with neither set, the toast asks for the
        // avatar.
        assertEquals("请上传头像", toastAfterTap(perfect, R.id.save));
        pickCropAndUpload(perfect, R.id.avatar);
        // After the upload the same Save now asks for the nickname.
        assertEquals("请填写昵称", toastAfterTap(perfect, R.id.save));
        type(perfect, R.id.nickname, "山间行者");
        assertEquals("操作成功", toastAfterTap(perfect, R.id.save));
        assertEquals("山间行者", sent("userinfo/update").getString("nickname"));
        assertTrue(perfect.isFinishing());
        // Once the update succeeds the screen finishes and the main screen follows.
        assertTrue(AppDriver.next(perfect) instanceof MainActivity);
    }

    @Test
    public void theProfileEditsNicknameDescriptionSexBirthdayAndAvatar() throws Exception {
        Activity profile = profile();
        // The millisecond value is the sample user's birthday, formatted with the default time
        // zone and yyyy-M-d, so month and day have no leading zeros, as the profile shows them.
        String birthday = new SimpleDateFormat("yyyy-M-d").format(new Date(803404800000L));
        assertTrue(AppDriver.screenTexts(profile).containsAll(java.util.Arrays.asList("男", birthday, "每天进步一点点")));

        Activity editor = edit(profile, R.id.nickname_layout, "山间行者");
        // Each row opens the same editor with its own title, so the title shows which field is
        // being edited.
        assertEquals("修改昵称", text(editor, R.id.title));
        assertEquals("山间行者", sent("userinfo/update").getString("nickname"));
        assertEquals("山间行者", text(profile, R.id.nickname));
        editor = edit(profile, R.id.desc_layout, "每天读书一小时");
        assertEquals("修改简介", text(editor, R.id.title));
        assertEquals("每天读书一小时", sent("userinfo/update").getString("desc"));
        assertEquals("每天读书一小时", text(profile, R.id.desc));

        profile.findViewById(R.id.sex_layout).performClick();
        ShadowToast.reset();
        // Index 1 of the sex wheel is sent as sex "2", shown as the second choice and stored with
        // the user once the server takes it.
        pick(R.id.singlePicker, 1);
        Backend.await(() -> "性别修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", sent("userinfo/update").getString("sex"));
        assertEquals("女", text(profile, R.id.sex));
        assertEquals("2", ConfigManager.getUser().getSex());

        profile.findViewById(R.id.birthday_layout).performClick();
        // The day wheel's index 19 is day 20: chosen keeps the shown birthday up to its last '-'
        // and appends "20", and both the request and the row must hold that value.
        pick(R.id.day_wheel, 19);
        Backend.await(() -> "生日修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String chosen = birthday.substring(0, birthday.lastIndexOf('-') + 1) + "20";
        assertEquals(chosen, sent("userinfo/update").getString("birth"));
        assertEquals(chosen, text(profile, R.id.birthday));

        // The avatar row runs the same picker, cropper and upload as the completion screen.
        pickCropAndUpload(profile, R.id.avatar_layout);
    }

    @Test
    public void theSettingsChangeThePassword() throws Exception {
        // the sample data leaves the path unanswered, as ServerLayerTest needs it
        server.put("userinfo/resetPassword", new JSONObject());
        Activity reset = tap(settings(), R.id.resetpwd_layout);
        assertTrue(reset instanceof ResetPasswordActivity);
        type(reset, R.id.oldpwd, "secret88");
        type(reset, R.id.newpwd01, "better99");
        type(reset, R.id.newpwd02, "better99");
        // The server's "ok" answer is shown and the form closes.
        assertEquals("ok", toastAfterTap(reset, R.id.reset));
        assertTrue(reset.isFinishing());
        assertEquals("secret88", sent("userinfo/resetPassword").getString("oldpwd"));
        assertEquals("better99", sent("userinfo/resetPassword").getString("newpwd"));
    }

    @Test
    public void theSettingsShowAndClearTheCacheAndOpenAboutPrivacyAndFeedback() throws Exception {
        // Glide keeps the disk cache of the first test's app that loaded an image: this test's app gets its own
        for (Field kept : new Field[]{com.bumptech.glide.Glide.class.getDeclaredField("glide"),
                com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper.class.getDeclaredField("wrapper")}) {
            // Glide.glide and DiskLruCacheWrapper.wrapper are static, so setting both to null by
            // reflection makes the next use of Glide build a new instance and disk cache for this
            // test's application.
            kept.setAccessible(true);
            kept.set(null, null);
        }
        File cache = com.bumptech.glide.Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        // 1536 bytes in Glide's photo cache directory are 1536 / 1024 = 1.5 KB, which the settings
        // show with two decimals as "1.50 KB".
        java.nio.file.Files.write(new File(cache, "cached.0").toPath(), new byte[1536]);
        Activity setting = settings();
        assertEquals("1.50 KB", text(setting, R.id.memory_size));
        setting.findViewById(R.id.memory_layout).performClick();
        // The size does not drop at once after the tap, so the test waits until it reads "0 B".
        Backend.await(() -> "0 B".equals(text(setting, R.id.memory_size)));

        Activity about = tap(setting, R.id.about_layout);
        assertTrue(about instanceof AboutActivity);
        assertTrue(text(about, R.id.info_text).startsWith("渡口是一个自我挑战的地方。"));
        Activity privacy = tap(setting, R.id.privacy_layout);
        assertTrue(privacy instanceof UrlActivity);
        // The privacy row opens UrlActivity, whose WebView loads the site's privacy page.
        assertEquals("http://www.demo-site.example/m/common/privacy",
                shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());

        Activity feedback = tap(setting, R.id.feedback_layout);
        assertTrue(feedback instanceof FeedbackActivity);
        type(feedback, R.id.content, "希望增加夜间模式");
        assertEquals("ok", toastAfterTap(feedback, R.id.submit));
        assertTrue(feedback.isFinishing());
        assertEquals("希望增加夜间模式", sent("common/feedback").getString("content"));
    }

    @Test
    public void logOutClearsTheUserAndTheMainScreenThenGoesToLogin() throws Exception {
        Activity main = mineTab();
        Activity setting = fromMine(main, R.id.setting, SettingActivity.class);
        // The logout button is shown only to a signed-in user here, as the mine tab was reached
        // with one.
        assertTrue(setting.findViewById(R.id.logout).isShown());
        setting.findViewById(R.id.logout).performClick();
        assertNull(ConfigManager.getUser());
        assertTrue(setting.isFinishing());
        // back on the main screen, which finds no user
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // Pausing and resuming the main screen makes it look for the user again; finding none, it
        // finishes and starts the login screen.
        assertTrue(main.isFinishing());
        assertTrue(AppDriver.next(main) instanceof LoginActivity);
    }

    @Test
    public void thePrivacyPageLoadsItsUrlAndShowsThePagesTitle() throws Exception {
        Activity page = tap(loginScreen(), R.id.name_agreement);
        assertTrue(page instanceof UrlActivity);
        WebView web = (WebView) page.findViewById(R.id.webview);
        // The agreement link on the login screen loads a privacy page on a different host than the
        // settings row does.
        assertEquals("http://www.app-site.example/m/common/privacy", shadowOf(web).getLastLoadedUrl());
        // the page's engine reports its title, which the header shows; a page without one is "详情"
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "渡口隐私政策");
        assertEquals("渡口隐私政策", text(page, R.id.title));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "");
        assertEquals("详情", text(page, R.id.title));
    }

    @Test
    public void logInChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        Activity login = loginScreen();
        type(login, R.id.account, "13800000000");
        type(login, R.id.pwd, "secret88");
        // The agreement is checked first: with both fields filled but the box unticked, login is
        // refused.
        assertEquals("请先阅读用户协议并同意", toastAfterTap(login, R.id.loginBtn));
        // An account of one space counts as empty, so the field is trimmed before the check.
        login(login, " ", "secret88");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        login(login, "13800000000", "  ");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // Five and seventeen characters sit just outside the allowed 6 to 16, so both ends of the
        // range are checked.
        for (String password : new String[]{"12345", "12345678901234567"}) {
            ShadowToast.reset();
            login(login, "13800000000", password);
            assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());
        }
        // None of these refusals reached the server.
        assertEquals(0, Backend.countOf("passport/login"));

        refuse("passport/login");
        // Only the password needs typing again: the last login() call left the account filled and
        // the box ticked.
        type(login, R.id.pwd, "secret88");
        ShadowToast.reset();
        // the keyboard's done key logs in as the button does
        ((TextView) login.findViewById(R.id.pwd)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server's error message is shown after the app's own login-failure prefix.
        assertEquals("登录失败：no data for passport/login", ShadowToast.getTextOfLatestToast());
        assertNull(ConfigManager.getUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerChecksTheMobileAndTheFieldsAndShowsTheServersRefusals() throws Exception {
        Activity reg = tap(loginScreen(), R.id.reg_text);
        TextView code = (TextView) reg.findViewById(R.id.get_authcode);
        type(reg, R.id.reg_mobile, "1370000000");
        // A ten-digit mobile is refused with a toast and leaves the code button enabled.
        assertEquals("输入正确的手机号", toastAfterTap(reg, R.id.get_authcode));
        assertTrue(code.isEnabled());
        type(reg, R.id.reg_mobile, "");
        // Emptying the mobile disables the button again.
        assertFalse(code.isEnabled());

        // Each row gives mobile, password, code and nickname, then the expected toast; each row
        // fills one more field, so the checks run in that order and the first empty or too short
        // field is reported.
        String[][] steps = {{"", "", "", "", "手机号不能为空"}, {"13700000003", "", "", "", "密码不能为空"},
                {"13700000003", "12345", "", "", "密码长度为6-16位"}, {"13700000003", "secret88", "", "", "验证码不能为空"},
                {"13700000003", "secret88", "2468", "", "昵称不能为空"}};
        int[] fields = {R.id.reg_mobile, R.id.reg_pwd, R.id.reg_authcode, R.id.reg_nickname};
        for (String[] step : steps) {
            for (int i = 0; i < fields.length; i++) {
                type(reg, fields[i], step[i]);
            }
            assertEquals(step[4], toastAfterTap(reg, R.id.regBtn));
        }
        assertEquals(0, Backend.countOf("passport/register"));

        refuse("passport/getMobileCode", "passport/register");
        // With getMobileCode refused, the server's message is shown and the button is enabled
        // again.
        assertEquals("no data for passport/getMobileCode", toastAfterTap(reg, R.id.get_authcode));
        assertTrue(code.isEnabled());
        // A second later it still shows its first text, so no countdown was left running.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("获取验证码", code.getText().toString());
        // The fields still hold the last row's values, so only the nickname was missing before
        // this register attempt.
        type(reg, R.id.reg_nickname, "晨光");
        assertEquals("注册失败：no data for passport/register", toastAfterTap(reg, R.id.regBtn));
        assertNull(ConfigManager.getUser());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void completingTheProfileCannotBeLeftByBackAndQuittingLogsOut() throws Exception {
        Activity perfect = completeProfileScreen();
        // Back is swallowed: the screen stays open and user 1003 stays signed in.
        perfect.onBackPressed();
        assertFalse(perfect.isFinishing());
        assertEquals("1003", ConfigManager.getUserID());
        // Quit logs out and closes the screen.
        perfect.findViewById(R.id.quit).performClick();
        assertNull(ConfigManager.getUser());
        assertTrue(perfect.isFinishing());
    }

    @Test
    public void theProfileEditorsRefuseEmptyTextsAndFutureBirthdaysAndShowTheServersRefusal() throws Exception {
        Activity profile = profile();
        String birthday = text(profile, R.id.birthday);

        profile.findViewById(R.id.birthday_layout).performClick();
        ShadowToast.reset();
        // Index 198 of the year wheel is refused with a toast; the dialog stays open and the
        // birthday row is unchanged, so the dialog is dismissed by hand before the next step.
        pick(R.id.year_wheel, 198);
        assertEquals("我们现在只为地球人服务", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(birthday, text(profile, R.id.birthday));
        ShadowDialog.getLatestDialog().dismiss();

        refuse("userinfo/update");
        profile.findViewById(R.id.nickname_layout).performClick();
        Activity editor = forResult(profile, new Intent[1]);
        type(editor, R.id.content, "  ");
        // Two spaces count as empty and are refused before any request.
        assertEquals("内容不能为空", toastAfterTap(editor, R.id.save));
        type(editor, R.id.content, "山间行者");
        assertEquals("no data for userinfo/update", toastAfterTap(editor, R.id.save));
        assertFalse(editor.isFinishing());
        // The editor stays open with result code 0, the value of RESULT_CANCELED, so the refused
        // save hands nothing back to the profile.
        assertEquals(0, shadowOf(editor).getResultCode());
        // the sex is kept only when the server takes it
        profile.findViewById(R.id.sex_layout).performClick();
        ShadowToast.reset();
        pick(R.id.singlePicker, 1);
        Backend.await(() -> "no data for userinfo/update".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ConfigManager.getUser().getSex());
    }

    @Test
    public void thePasswordAndFeedbackFormsCheckTheirFieldsAndShowTheServersRefusal() throws Exception {
        Activity setting = settings();
        Activity reset = tap(setting, R.id.resetpwd_layout);
        // Each row is old password, new password, repeat and the expected toast; a five-character
        // new password and an empty repeat both get the same message.
        String[][] steps = {{"", "better99", "better99", "输入旧密码"}, {"secret88", "short", "better99", "输入新密码"},
                {"secret88", "better99", "", "输入新密码"}, {"secret88", "better99", "better98", "两次密码不一致"}};
        for (String[] step : steps) {
            type(reset, R.id.oldpwd, step[0]);
            type(reset, R.id.newpwd01, step[1]);
            type(reset, R.id.newpwd02, step[2]);
            assertEquals(step[3], toastAfterTap(reset, R.id.reset));
        }
        assertEquals(0, Backend.countOf("userinfo/resetPassword"));
        refuse("userinfo/resetPassword");
        // After the last row the repeat still holds better98; setting it to better99 lets the
        // local checks pass, so the refused request is sent.
        type(reset, R.id.newpwd02, "better99");
        assertEquals("no data for userinfo/resetPassword", toastAfterTap(reset, R.id.reset));
        assertFalse(reset.isFinishing());

        Activity feedback = tap(setting, R.id.feedback_layout);
        // Empty feedback is refused locally and sends nothing.
        assertEquals("请输入反馈内容", toastAfterTap(feedback, R.id.submit));
        assertEquals(0, Backend.countOf("common/feedback"));
    }
}
