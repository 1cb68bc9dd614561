package com.velnenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnenia.app.module.XiuxingType;
import com.velnenia.app.ui.JoinActivity;
import com.velnenia.app.ui.JoinDetailActivity;
import com.velnenia.app.ui.XiuxingJoinListActivity;
import com.velnenia.app.ui.XiuxingPublishListActivity;
import com.velnenia.backend.BackendServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Practice jobs: types, practices, a practice's page, joining, a join record, publishing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PracticeJobsTest {

    private static final File DATA = new File("stubs/com/velnenia/backend/sample-data.json");
    private BackendServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = Backend.get();
        server.load(DATA);
        TazuApplication.mWXApi = null;
        AppDriver.grantStorage();
        ShadowToast.reset();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        StartFlowTest.guideSeen();
        StartFlowTest.loggedIn();
    }

    /** Starts on the main screen's home tab once its practices show. */
    private void home() throws Exception {
        main = AppDriver.start();
        main.findViewById(R.id.rb_tab_home).performClick();
        Backend.await(() -> AppDriver.screenTexts(main).contains("晨读三十分钟"));
    }

    private View tab(int id) {
        return main.findViewById(AppDriver.tabView(main)).findViewById(id);
    }

    /** A finger moves dx across the main screen. */
    private void swipe(int dx) throws Exception {
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 600, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx / 2, 600, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 600, 0));
        AppDriver.settle();
    }

    private List<JSONObject> sent(String path) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (BackendServer.Recorded r : server.requests()) {
            if (r.path.equals(path)) {
                out.add(r.parameters());
            }
        }
        return out;
    }

    private static void shows(Activity screen, String... texts) throws InterruptedException {
        Backend.await(() -> AppDriver.screenTexts(screen).containsAll(Arrays.asList(texts)));
    }

    private static void toast(String text) throws InterruptedException {
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list's row that shows the text. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void tap(ListView list, View row) {
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void practiceTypesAreListedFollowedAndOpenTheirPractices() throws Exception {
        home();
        tab(R.id.doubt).performClick();
        Activity types = AppDriver.next(main);
        ListView list = (ListView) types.findViewById(R.id.list);
        shows(types, "#read:Reading", "#run:Running");
        TextView follow = (TextView) row(list, "#read:Reading").findViewById(R.id.follow);
        assertEquals("关  注", follow.getText().toString().trim());
        follow.performClick();
        assertEquals("已关注", follow.getText().toString());
        toast("ok");
        assertEquals("1", sent("practice/followType").get(0).getString("id"));
        assertTrue(((XiuxingType) list.getAdapter().getItem(0)).isFollow());

        tap(list, row(list, "#run:Running"));
        Activity practices = AppDriver.next(types);
        assertTrue(practices instanceof XiuxingPublishListActivity);
        shows(practices, "Running", "夜跑五公里");
        assertEquals("2", sent("practice/getListByType").get(0).getString("tid"));

        // chosen from the home tab's panel, a type goes back through the shared map
        types.finish();
        swipe(300);
        tab(R.id.change).performClick();
        Activity select = AppDriver.next(main);
        ListView choices = (ListView) select.findViewById(R.id.list);
        shows(select, "#run:Running");
        assertEquals(View.GONE, row(choices, "#run:Running").findViewById(R.id.follow).getVisibility());
        tap(choices, row(choices, "#run:Running"));
        assertTrue(select.isFinishing());
        assertEquals("2", ((XiuxingType) TazuApplication.mHashMap.remove("typeInfo")).getId());
    }
}
