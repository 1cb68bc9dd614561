package com.velnenia.app;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.velnenia.app.ui.GuideShowActivity;
import com.velnenia.app.ui.LoginActivity;
import com.velnenia.app.ui.MainActivity;
import com.velnenia.backend.BackendServer;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a user does, against the backend stand-in on its sample data, and prints
 * each screen reached with the text it shows (the README's start command; not part of the tests).
 * On the guide it taps through to the last page, on the login it signs in with the account given
 * by -Dvelnenia.account (default 13800000000) and on the main screen it taps through the first-run
 * guide and opens each bottom tab.
 * With -Dvelnenia.screens=DIR it also saves a picture of each screen there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
public class StartApp {

    @Test
    public void run() throws Exception {
        BackendServer server = Backend.get();
        server.load(new File(System.getProperty("velnenia.data", "stubs/com/velnenia/backend/sample-data.json")));
        AppDriver.grantStorage();
        Activity screen = AppDriver.start();
        while (screen != null) {
            print(screen.getClass().getSimpleName(), screen);
            if (screen instanceof GuideShowActivity) {
                ViewPager pager = (ViewPager) screen.findViewById(R.id.guide_viewpager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                AppDriver.settle();
                pager.getChildAt(0).performClick();
            } else if (screen instanceof LoginActivity) {
                ((TextView) screen.findViewById(R.id.account)).setText(System.getProperty("velnenia.account", "13800000000"));
                ((TextView) screen.findViewById(R.id.pwd)).setText("123456");
                screen.findViewById(R.id.checkbox_agreement).performClick();
                screen.findViewById(R.id.loginBtn).performClick();
                AppDriver.settle();
            } else if (screen instanceof MainActivity) {
                for (int i = 0; i < 4; i++) {
                    screen.findViewById(R.id.first_guide).performClick(); // through the first-run guide
                }
                AppDriver.settle();
                for (int tab : new int[]{R.id.rb_tab_home, R.id.rb_tab_mine, R.id.rb_tab_velnenia}) {
                    screen.findViewById(tab).performClick();
                    AppDriver.settle();
                    print("MainActivity, tab " + screen.getResources().getResourceEntryName(tab), screen);
                }
                break;
            }
            screen = AppDriver.next(screen);
        }
        for (BackendServer.Recorded r : server.requests()) {
            System.out.println("-- sent " + r.path + " " + r.fields.get("parameters"));
        }
    }

    private static void print(String name, Activity screen) throws IOException {
        String dir = System.getProperty("velnenia.screens");
        if (dir != null) {
            AppDriver.saveScreen(screen, new File(dir, name.replace(", tab ", "-") + ".png"));
        }
        System.out.println("== " + name);
        for (String text : AppDriver.screenTexts(screen)) {
            System.out.println("   " + text);
        }
    }
}
