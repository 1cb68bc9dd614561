package com.velnenia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.velnenia.app.ui.MainActivity;
import com.velnenia.app.ui.StartActivity;
import com.velnenia.backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Test helper: starts the app's screens the way Android does and reads what they show. */
public final class AppDriver {

    /** The user allows the storage the feed saves its share picture to. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The screens of earlier tests are still on the default EventBus: each test starts with a new one. */
    public static void newEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * How a job test begins: the stand-in answers the sample data, storage is granted, toasts and
     * the EventBus start anew, the guide has been seen and the sample user is signed in.
     */
    public static BackendServer signedIn() throws Exception {
        BackendServer server = Backend.get();
        server.load(Backend.SAMPLE);
        grantStorage();
        ShadowToast.reset();
        newEventBus();
        StartFlowTest.guideSeen();
        StartFlowTest.loggedIn();
        return server;
    }

    /** FileProvider keeps the folders of the first test's app in a static cache; each test's app has its own. */
    public static void forgetFileProviderRoots() throws Exception {
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Starts on the main screen and opens the given tab. */
    public static Activity openTab(int tab) throws InterruptedException {
        Activity main = start();
        main.findViewById(tab).performClick();
        settle();
        return main;
    }

    /** The main screen started on the home tab, with its dunian panel swiped in from the left. */
    public static Activity dunian() throws InterruptedException {
        Activity main = openTab(R.id.rb_tab_home);
        Backend.await(() -> screenTexts(main).contains("晨读三十分钟"));
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 600, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 350, 600, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, 600, 0));
        settle();
        return main;
    }

    /** Taps a view of the main screen's current tab and returns the screen it opens. */
    public static Activity tapTab(Activity main, int id) throws InterruptedException {
        main.findViewById(tabView(main)).findViewById(id).performClick();
        return next(main);
    }

    /** The list's row that shows the text. */
    public static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the list's row as a user does. */
    public static void tapItem(ListView list, View row) {
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** Pulls the list down as a user does: the refresh layout calls its listener. */
    public static void pullToRefresh(View swipeContainer) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeContainer)).onRefresh();
    }

    /** Starts the launcher screen, waits out the splash and returns the screen it routes to. */
    public static Activity start() throws InterruptedException {
        Activity splash = launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return next(splash);
    }

    public static Activity launch(Intent intent) throws InterruptedException {
        Class<? extends Activity> type = activityClass(intent);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /** The screen that the given one started last, now created and resumed. */
    public static Activity next(Activity from) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent == null ? null : launch(intent);
    }

    /** Lets the server answers arrive and be shown, however long they take. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        Backend.awaitAnswers();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // an implicit intent goes to the activity whose filter in the manifest takes it
            android.content.ComponentName component = intent.getComponent() != null ? intent.getComponent()
                    : intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the screen shows all the texts. */
    public static void shows(Activity screen, String... texts) throws InterruptedException {
        Backend.await(() -> screenTexts(screen).containsAll(java.util.Arrays.asList(texts)));
    }

    /** The text of the screen's view. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Every text shown on the screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * What the screen shows. On the main screen only the current tab and the bottom bar, since
     * Robolectric's TabHost keeps every tab's view visible.
     */
    public static List<String> screenTexts(Activity activity) {
        if (!(activity instanceof MainActivity)) {
            return texts(activity.getWindow().getDecorView());
        }
        List<String> out = texts(activity.findViewById(tabView(activity)));
        out.addAll(texts(activity.findViewById(R.id.main_bottom_layout)));
        return out;
    }

    /** The view of the main screen's current tab. */
    public static int tabView(Activity main) {
        String tag = ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag();
        return "index".equals(tag) ? R.id.tab_index : "mine".equals(tag) ? R.id.tab_mine : R.id.tab_velnenia;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen (its current tab alone on the main screen) into a PNG file. */
    public static void saveScreen(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        if (activity instanceof MainActivity) {
            int current = tabView(activity);
            for (int id : new int[]{R.id.tab_velnenia, R.id.tab_index, R.id.tab_mine}) {
                activity.findViewById(id).setVisibility(id == current ? View.VISIBLE : View.GONE);
            }
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
