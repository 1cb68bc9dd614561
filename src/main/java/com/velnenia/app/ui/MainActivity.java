/*
 * Runs the main screen: three tabs in one TabHost, switched from a bottom RadioGroup, plus startup
 * checks. findViews caches the views that init, setListeners and the other methods use, so it has
 * to run before them. init stores the user and starts the first-run guide, which leads to the
 * daily goods popup. It then builds the tabs, picks a tab from the launch intent, shows an update
 * dialog when the app is older than the server's minimum, swaps the chat extension module and
 * opens a group chat for push launches. mCurID is written by setShowFragment and read by
 * dispatchTouchEvent, so swipe handling follows whichever tab is selected.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.yohoutils.Model.VersionBaseInfo;
import cn.yohoutils.StorageUtil;
import cn.yohoutils.StringUtil;
import cn.yohoutils.SystemUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.DialogUtil;
import com.velnenia.app.utils.The6ExtensionModule;
import com.velnenia.app.utils.UIUtil;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts the three tabs ("velnenia", "index", "mine") in one TabHost. The bottom RadioGroup switches
 * tabs, and a horizontal swipe on the home tab is forwarded to IndexFragment.
 */
public class MainActivity extends BaseActivity {
    private TabHost vTabHost = null;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast, because the current time minus 0 is far above 2000 ms.
     */
    private long mFirstTime = 0;
    private ImageView vFirstGuide = null;
    /**
     * Page of the first-run guide now on screen, from 1 to 4. It stays 0 when the guide is not
     * shown.
     */
    private int mCurShow = 0;

    private RelativeLayout vMainBottomLayout = null;
    private TextView vMsgCount = null;

    public MainActivity() {
        super(R.layout.activity_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        vMainBottomLayout = (RelativeLayout) findViewById(R.id.main_bottom_layout);
        vFooterMenuRg = (RadioGroup) findViewById(R.id.tabMain_menu);
        vTabHost = (TabHost) findViewById(android.R.id.tabhost);
        vMsgCount = (TextView) findViewById(R.id.tab_msg_count);
        vFirstGuide = (ImageView) findViewById(R.id.first_guide);
    }

    @Override
    protected void init() {
        User user = ConfigManager.getUser();
        ConfigManager.setUser(user, true, this);
        //是否需要显示首次页面说明
        showFirstGuide();

        // setup() is needed before addTab when the TabHost is looked up by id. The tag strings are
        // the ones setShowFragment later selects by.
        vTabHost.setup();
        vTabHost.addTab(vTabHost.newTabSpec("velnenia").setIndicator("velnenia")
                .setContent(R.id.tab_velnenia));
        vTabHost.addTab(vTabHost.newTabSpec("index").setIndicator("index")
                .setContent(R.id.tab_index));
        vTabHost.addTab(vTabHost.newTabSpec("mine").setIndicator("mine")
                .setContent(R.id.tab_mine));


        Intent intent = getIntent();
        // The default of 1 is never used here because hasExtra is checked first. The index is
        // mapped to a tab by setShowFragmentByIndex.
        if (intent.hasExtra("index")) {
            int index = intent.getIntExtra("index", 1);
            setShowFragmentByIndex(index);
        }
        //检查是否需要版本更新
        JSONObject jo = NormalManager.instance().getVerInfo();
        // With no version info from NormalManager, the update check is skipped.
        if (jo != null) {
            String ver = jo.optString("lowest_version");
            String desc = jo.optString("lowest_version_desc");
            String apk = jo.optString("apk");
            VersionBaseInfo info = SystemUtil.getAppVerInfo(getApplicationContext());
            String verName = info.mVerName;
            // Versions are compared part by part, numeric parts by value. A missing
            // "lowest_version" gives "", which never compares greater, so no dialog is shown.
            if (compareVersion(ver, verName) > 0) {
                showNewVerDialog(desc, apk);
            }
        }
        // Only non-empty entries are kept. A null array yields an empty list, which is still
        // handed to The6ExtensionModule.
        JSONArray jaSign = NormalManager.instance().getSignInfo();
        List<String> signList = new ArrayList<String>();
        if (jaSign != null) {
            for (int i = 0; i < jaSign.length(); i++) {
                String str = jaSign.optString(i);
                if (!StringUtil.isEmpty(str)) {
                    signList.add(str);
                }
            }
        }

        // Replaces the first DefaultExtensionModule found with a The6ExtensionModule built from
        // signList. When no default module is registered, nothing is unregistered and nothing new
        // is registered.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new The6ExtensionModule(signList));
            }
        }

        //推送信息打开
        boolean isFromPush = intent.getBooleanExtra("IS_FROM_PUSH", false);
        // A push launch opens a group conversation. The "id" extra is the target and the "info"
        // extra is the title, and both are also passed in the bundle.
        if (isFromPush) {
            Bundle bundle = new Bundle();
            String title = intent.getStringExtra("info");
            String targetID = intent.getStringExtra("id");
            bundle.putString("title", title);
            bundle.putString("targetId", targetID);
            bundle.putSerializable("conversationType", Conversation.ConversationType.GROUP);
            RongIM.getInstance().startConversation(getApplicationContext(), Conversation.ConversationType.GROUP, targetID, title, bundle);
        }
    }

    /**
     * Returns a positive value when a is higher than b, negative when lower and 0 when equal.
     * Digit parts of different lengths compare by length; every other pair compares as strings,
     * which orders equal-length digit parts numerically. A shorter version gets "" for its missing
     * parts. So "1.2" against "1.2.0" compares "" with "0", and since "" is not digits the string
     * comparison makes "1.2" the lower one.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i] : "";
            String sb = i < pb.length ? pb[i] : "";
            int c = (sa.length() != sb.length() && sa.matches("\\d+") && sb.matches("\\d+"))
                    ? sa.length() - sb.length() : sa.compareTo(sb);
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * 判断是否需要显示首次介绍页面
     */
    private void showFirstGuide() {
        // A stored value of 0 shows the guide. Finishing all four pages stores 1, so later
        // launches skip straight to getTop.
        int showFlg = StorageUtil.getIntDataFromSharedPreferences(getApplicationContext(), "showFlag", "firstShowMain");
        if (showFlg == 0) {
            vFirstGuide.setVisibility(View.VISIBLE);
            vFirstGuide.setImageResource(R.mipmap.first_guide01);
            mCurShow = 1;

            vFirstGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap advances one image, from 01 to 04. The tap on page 4 hides the
                    // guide, saves the flag and only then fetches the popup data.
                    switch (mCurShow) {
                        case 1:
                            vFirstGuide.setImageResource(R.mipmap.first_guide02);
                            mCurShow = 2;
                            break;
                        case 2:
                            vFirstGuide.setImageResource(R.mipmap.first_guide03);
                            mCurShow = 3;
                            break;
                        case 3:
                            vFirstGuide.setImageResource(R.mipmap.first_guide04);
                            mCurShow = 4;
                            break;
                        case 4:
                            vFirstGuide.setVisibility(View.GONE);
                            mCurShow = 4;
                            StorageUtil.saveIntDataBySharedPreferences(getApplicationContext(), "showFlag", "firstShowMain", 1);
                            getTop();
                            break;
                    }
                }
            });
        } else {
            vFirstGuide.setVisibility(View.GONE);
            getTop();
        }
    }

    private void getTop() {
        // Preparation and errors are ignored. Only a successful result leads anywhere: its
        // "goods_alert" object is handed to showGoodsDialog.
        NormalManager.instance().getTop(new ContentListener<JSONObject>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(JSONObject result) {
                showGoodsDialog(result.optJSONObject("goods_alert"));
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 显示商品弹窗
     *
     * @param jsonGoods
     */
    private void showGoodsDialog(final JSONObject jsonGoods) {
        // The popup needs "open" equal to 1 and is shown at most once per calendar day. The day
        // formatted as yyyyMMdd is the key in the "GoodsDialog" preferences. The first showing
        // stores 1 under that key and returns early on later calls that day; the next day gives a
        // new key, so the popup can show again.
        if(jsonGoods==null||jsonGoods.optInt("open")!=1){
            return;
        }else{
            String fileName="GoodsDialog";
            Calendar c = Calendar.getInstance();
            System.out.println("Current time => " + c.getTime());

            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            String key = df.format(c.getTime());

            int isOpen=StorageUtil.getIntDataFromSharedPreferences(this,fileName,key);
            if(isOpen!=1){
                StorageUtil.saveIntDataBySharedPreferences(this,fileName,key,1);
            }else{
                return;
            }
        }
        View view = View.inflate(this, R.layout.view_goods_dialog, null);
        final DialogUtil dialogUtil = new DialogUtil(this);
        dialogUtil.showGoodsDialog(this, view);
        // The handlers below dismiss this instance, which DialogUtil created in showGoodsDialog
        // just above.
        final  Dialog dialog=dialogUtil.getCurDialog();

        final ImageView vImage=(ImageView)view.findViewById(R.id.goods_img);
        ImageView vClose=(ImageView)view.findViewById(R.id.close);

        // Tapping the image opens GoodsDetailActivity with the "goods_id" value as the "id" extra,
        // then closes the popup.
        The6ImageLoader.instance().displayImage(vImage, jsonGoods.optString("image"));

        vImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String goodID = jsonGoods.optString("goods_id");
                Intent intent = new Intent(MainActivity.this, GoodsDetailActivity.class);
                intent.putExtra("id", goodID);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        vClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // With cancel disabled, the popup closes only through the image or the close button.
        dialog.setCancelable(false);
    }

    private RadioGroup vFooterMenuRg;

    @Override
    protected void setListeners() {
        // Every checked change switches the tab, including ones caused by setChecked in
        // setShowFragmentByIndex.
        vFooterMenuRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setShowFragment(checkedId);

            }
        });

        // Setting a listener makes the bar clickable, so taps on its empty areas are consumed and
        // do not reach the views beneath it.
        vMainBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 显示版本更新提示
     *
     * @param url
     */
    private void showNewVerDialog(String content, final String url) {
        // The dialog is 80% of TazuApplication.SCREEN_W wide (1080 gives 864). It falls back to a
        // built-in message when the description is empty. Download opens the "apk" URL with
        // ACTION_VIEW; if that URL is empty, it shows an error message and finishes this activity.
        View view = View.inflate(getApplicationContext(), R.layout.view_version, null);
        final Dialog dialog = new Dialog(this, R.style.publicdialog);

        TextView vContent = (TextView) view.findViewById(R.id.content);
        TextView vDownload = (TextView) view.findViewById(R.id.download);

        vContent.setText(StringUtil.isEmpty(content) ? "当前版本已经有些陈旧，很多重要的新功能已经没法使用咯\r\n赶紧更新吧！" : content);


        int w = (int) (TazuApplication.SCREEN_W * 0.8);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);

        dialog.addContentView(view, lp);
        dialog.show();
        vDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isEmpty(url)) {
                    UIUtil.showShortMessage("下载链接错误");
                    dialog.dismiss();
                    MainActivity.this.finish();
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);

                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 视图跳转，由点击底部进行视图切换
     *
     * @param id
     */
    private void setShowFragment(int id) {

        // An id that matches no case leaves the current tab as it is, but is still stored in
        // mCurID.
        switch (id) {

            case R.id.rb_tab_home:
                vTabHost.setCurrentTabByTag("index");
                break;
            case R.id.rb_tab_velnenia:
                vTabHost.setCurrentTabByTag("velnenia");
                break;
            case R.id.rb_tab_mine:
                vTabHost.setCurrentTabByTag("mine");
                break;

        }

        // dispatchTouchEvent compares this with rb_tab_home to decide whether swipes go to
        // IndexFragment.
        mCurID = id;
    }

    /**
     * Index 0 is home, 1 is velnenia and 2 is mine; any other value falls back to home.
     * setShowFragment is also called directly because setChecked on an already-checked button
     * fires no change event.
     */
    private void setShowFragmentByIndex(int index) {
        int id = R.id.rb_tab_home;
        switch (index) {
            case 0:
                id = R.id.rb_tab_home;
                break;
            case 1:
                id = R.id.rb_tab_velnenia;
                break;
            case 2:
                id = R.id.rb_tab_mine;
                break;
        }

        ((RadioButton) findViewById(id)).setChecked(true);
        setShowFragment(id);
    }

    /**
     * Counts from 1 to 99 appear as the number, anything above 99 as "···", and 0 or less hides
     * the badge.
     */
    public void setNewMsgCount(int count) {
        if (count > 0) {
            vMsgCount.setVisibility(View.VISIBLE);
            if (count > 99) {
                vMsgCount.setText("···");
            } else {
                vMsgCount.setText("" + count);
            }
        } else {
            vMsgCount.setVisibility(View.GONE);
        }
    }

    /**
     * 连续点击返回键，退出程序
     */
    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // A second press within 2000 ms exits. For example, presses at t and t+1500 exit, while a
        // press at t+2500 shows the toast again and restarts the window.
        if (secondTime - mFirstTime > 2000) {
            Toast.makeText(getApplicationContext(), R.string.exit,
                    Toast.LENGTH_SHORT).show();
            mFirstTime = secondTime;
        } else {
            System.exit(0);
            finish();
        }
    }

    /**
     * 控制底部按钮隐藏或者显示
     */
    public void hideOrShowBottomLayout(int visibility) {
        if (vMainBottomLayout != null) {
            vMainBottomLayout.setVisibility(visibility);
        }
    }

    /**
     * 视图切换相关处理
     */

    @Override
    protected void onResume() {
        // A type=msg link opens page 1 of the velnenia fragment, and type=index opens page 0. This
        // runs on every resume while the intent still carries the data.
        Uri data = getIntent().getData();
        if (data != null) {
            String action = data.getQueryParameter("type");
            if ("msg".equals(action)) {
                VelneniaFragmentMain dLayout = (VelneniaFragmentMain) getSupportFragmentManager().findFragmentById(R.id.tab_velnenia);
                dLayout.setCurPage(1);
            } else if ("index".equals(action)) {
                VelneniaFragmentMain dLayout = (VelneniaFragmentMain) getSupportFragmentManager().findFragmentById(R.id.tab_velnenia);
                dLayout.setCurPage(0);
            }
        }

        // With no logged-in user, the screen is replaced by LoginActivity. This check runs after
        // the deep-link handling above.
        if (ConfigManager.getUser() == null) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(intent);
            finish();
        }
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A missing extra selects tab 1 (velnenia). getIntent() is not replaced here, so onResume
        // keeps reading the launch intent's data.
        int index = intent.getIntExtra("index", 1);
        setShowFragmentByIndex(index);
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 拖动切换界面状态记录
     */
    private int mCurID = 0;
    private static final int SLIDE_DIS = 150;
    private static final int SLIDE_SPEED = 8000;
    /**
     * Converts a speed in pixels per millisecond into an integer: 2.0 px/ms becomes 20000.
     */
    private static final int SCALE = 10000;
    /**
     * Finger movement, in pixels, under which a touch counts as a tap on both axes.
     */
    private static final int OFFSET = 15;
    /**
     * Down and up positions plus the down time. Together they give the offsets and speed of one
     * gesture.
     */
    private float mDownX = 0;
    private float mUpX = 0;
    private float mDownY = 0;
    private float mUpY = 0;
    private long mStartTime = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = true;
        try {
            // DOWN only records the start point and time. UP on the home tab measures the gesture,
            // and every other action is dispatched normally.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX(0);
                    mDownY = event.getY(0);
                    mStartTime = System.currentTimeMillis();
                    return super.dispatchTouchEvent(event);
                case MotionEvent.ACTION_UP:
                    if (mCurID != R.id.rb_tab_home) return super.dispatchTouchEvent(event);
                    mUpX = event.getX(0);
                    mUpY = event.getY(0);
                    long timeInterval = System.currentTimeMillis() - mStartTime;
                    //速度计算，每毫秒
                    int X_offset = (int) (mUpX - mDownX);
                    int Y_offset = (int) (mUpY - mDownY);
                    // Only a mainly horizontal gesture is forwarded. For example, 300 px right in
                    // 150 ms gives a speed of 2.0 and iSpeed 20000, passed with X_offset 300. A
                    // timeInterval of 0 leaves the speed at 0.
                    if (Math.abs(X_offset) > Math.abs(Y_offset)) {
                        float speed = 0;
                        if (timeInterval > 0L) {
                            speed = X_offset / (float) timeInterval;
                        }

                        int iSpeed = (int) (speed * SCALE);
                        IndexFragment indexFragment = (IndexFragment) getSupportFragmentManager().findFragmentById(R.id.tab_index);
                        indexFragment.duNianLayoutShowOrHide(X_offset, iSpeed);
                    }

                    // A tap, under 15 px on both axes, returns the normal dispatch at once. A
                    // longer move falls through the default case to the same dispatch below.
                    if (Math.abs(Y_offset) < OFFSET && Math.abs(X_offset) < OFFSET)
                        return super.dispatchTouchEvent(event);
                default:
                    break;
            }
            handled = super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            // 异常时视为已处理
        }
        return handled;
    }
}
