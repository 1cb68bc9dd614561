package com.velnenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velnenia.app.ui.AboutActivity;
import com.velnenia.app.ui.FeedbackActivity;
import com.velnenia.app.ui.LoginActivity;
import com.velnenia.app.ui.MainActivity;
import com.velnenia.app.ui.PerfectInformationActivity;
import com.velnenia.app.ui.RegActivity;
import com.velnenia.app.ui.ResetPasswordActivity;
import com.velnenia.app.ui.SettingActivity;
import com.velnenia.app.ui.UrlActivity;
import com.velnenia.app.wxapi.WXEntryActivity;
import com.velnenia.backend.BackendServer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Log in, third-party sign-in, register, the password, the profile, settings and web pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AccountJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.get();
        server.load(new File("stubs/com/velnenia/backend/sample-data.json"));
        TazuApplication.mWXApi = null;
        TazuApplication.mHashMap.clear();
        AppDriver.grantStorage();
        StartFlowTest.guideSeen();
    }

    /** With no user stored, the start leads to the login screen. */
    private Activity loginScreen() throws Exception {
        Activity login = AppDriver.start();
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /** Signed in, from the start through the mine tab to the settings. */
    private Activity settings(Activity[] mainOut) throws Exception {
        StartFlowTest.loggedIn();
        Activity main = AppDriver.start();
        main.findViewById(R.id.rb_tab_mine).performClick();
        AppDriver.settle();
        main.findViewById(R.id.tab_mine).findViewById(R.id.setting).performClick();
        if (mainOut != null) {
            mainOut[0] = main;
        }
        Activity setting = AppDriver.next(main);
        assertTrue(setting instanceof SettingActivity);
        return setting;
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Activity tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return AppDriver.next(screen);
    }

    /** Taps and waits for the toast that answers it. */
    private static String toastAfterTap(Activity screen, int id) throws Exception {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The parameters of the last request to the path. */
    private JSONObject sent(String path) throws Exception {
        BackendServer.Recorded last = null;
        for (BackendServer.Recorded r : server.requests()) {
            if (r.path.equals(path)) {
                last = r;
            }
        }
        return last.parameters();
    }

    private static void login(Activity login, String account, String password) {
        type(login, R.id.account, account);
        type(login, R.id.pwd, password);
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
    }

    @Test
    public void logInWithAccountAndPasswordStoresTheUserAndGoesToTheMainScreen() throws Exception {
        Activity login = loginScreen();
        login(login, "13800000000", "secret88");
        Backend.await(login::isFinishing);
        assertEquals("13800000000", sent("passport/login").getString("account"));
        assertEquals("secret88", sent("passport/login").getString("password"));
        assertEquals("sample-session-1001", ConfigManager.getUser().getSessionCode());
        assertTrue(AppDriver.next(login) instanceof MainActivity);
        // the account is offered again on the next login screen
        ConfigManager.logout();
        assertEquals("13800000000", text(loginScreen(), R.id.account));
    }

    @Test
    public void qqWeiboAndWeChatSignInsAreRefusedAndSendNothing() throws Exception {
        Activity login = loginScreen();
        assertEquals("QQ 登录不可用", toastAfterTap(login, R.id.login_by_qq));
        ShadowToast.reset();
        login.findViewById(R.id.login_by_sina).performClick();
        AppDriver.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // WeChat answers through the app's WXEntryActivity, which tells the refusal and closes
        Activity wx = tap(login, R.id.login_by_wechat);
        assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.getLastReq()).scope);
        assertTrue(wx instanceof WXEntryActivity);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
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
        assertTrue(code.isEnabled());
        code.performClick();
        assertFalse(code.isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59秒后重发", code.getText().toString());
        Backend.await(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13700000003", sent("passport/getMobileCode").getString("mobile"));
        assertEquals("1", sent("passport/getMobileCode").getString("type"));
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
        assertEquals("1004", ConfigManager.getUserID());
        // the new user has no avatar yet: on to complete the profile, as a login goes
        assertTrue(AppDriver.next(reg) instanceof PerfectInformationActivity);
    }

    @Test
    public void theSettingsChangeThePassword() throws Exception {
        Activity reset = tap(settings(null), R.id.resetpwd_layout);
        assertTrue(reset instanceof ResetPasswordActivity);
        type(reset, R.id.oldpwd, "secret88");
        type(reset, R.id.newpwd01, "better99");
        type(reset, R.id.newpwd02, "better99");
        assertEquals("ok", toastAfterTap(reset, R.id.reset));
        assertTrue(reset.isFinishing());
        assertEquals("secret88", sent("userinfo/resetPassword").getString("oldpwd"));
        assertEquals("better99", sent("userinfo/resetPassword").getString("newpwd"));
    }

    @Test
    public void theSettingsShowAndClearTheCacheAndOpenAboutPrivacyAndFeedback() throws Exception {
        File cache = com.bumptech.glide.Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        java.nio.file.Files.write(new File(cache, "cached.0").toPath(), new byte[1536]);
        Activity setting = settings(null);
        assertEquals("1.50 KB", text(setting, R.id.memory_size));
        setting.findViewById(R.id.memory_layout).performClick();
        Backend.await(() -> "0 B".equals(text(setting, R.id.memory_size)));

        Activity about = tap(setting, R.id.about_layout);
        assertTrue(about instanceof AboutActivity);
        assertTrue(text(about, R.id.info_text).startsWith("渡口是一个自我挑战的地方。"));
        Activity privacy = tap(setting, R.id.privacy_layout);
        assertTrue(privacy instanceof UrlActivity);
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
        Activity[] main = new Activity[1];
        Activity setting = settings(main);
        assertTrue(setting.findViewById(R.id.logout).isShown());
        setting.findViewById(R.id.logout).performClick();
        assertNull(ConfigManager.getUser());
        assertTrue(setting.isFinishing());
        // back on the main screen, which finds no user
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main[0]);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main[0]);
        assertTrue(main[0].isFinishing());
        assertTrue(AppDriver.next(main[0]) instanceof LoginActivity);
    }

    @Test
    public void thePrivacyPageLoadsItsUrlAndShowsThePagesTitle() throws Exception {
        Activity page = tap(loginScreen(), R.id.name_agreement);
        assertTrue(page instanceof UrlActivity);
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals("http://www.app-site.example/m/common/privacy", shadowOf(web).getLastLoadedUrl());
        // the page's engine reports its title, which the header shows; a page without one is "详情"
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "渡口隐私政策");
        assertEquals("渡口隐私政策", text(page, R.id.title));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "");
        assertEquals("详情", text(page, R.id.title));
    }
}
