package com.velnenia.app;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.velnenia.backend.BackendServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: one backend stand-in per Robolectric sandbox, which the app's base host points at. */
public final class Backend {

    /** The stand-in's sample data, which the app's tests load. */
    public static final File SAMPLE = new File("stubs/com/velnenia/backend/sample-data.json");

    private static BackendServer server;

    /** Starts the stand-in (before the app reads its base host) with no data, and forgets old requests. */
    public static BackendServer get() throws Exception {
        if (server == null) {
            server = new BackendServer("{}");
            server.start();
            System.setProperty("velnenia.baseHost", server.getBaseHost());
        }
        server.requests().clear();
        return server;
    }

    /** The whole sample data, to change for a test. */
    public static JSONObject sample() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(SAMPLE.toPath()), StandardCharsets.UTF_8));
    }

    /** The sample data's answer for a path, to change for a test. */
    public static JSONObject sample(String path) throws Exception {
        return sample().getJSONObject(path);
    }

    /** The sample data without the given paths, so that the stand-in answers them with an error. */
    public static String sampleWithout(String... paths) throws Exception {
        JSONObject data = sample();
        for (String path : paths) {
            data.remove(path);
        }
        return data.toString();
    }

    /** The parameters of each request to the path since the test began, oldest first. */
    public static List<JSONObject> sent(String path) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (BackendServer.Recorded r : server.requests()) {
            if (r.path.equals(path)) {
                out.add(r.parameters());
            }
        }
        return out;
    }

    /** The value of the key in each request to the path ("" for none), oldest first. */
    public static List<String> sent(String path, String key) throws Exception {
        List<String> out = new ArrayList<>();
        for (JSONObject parameters : sent(path)) {
            out.add(parameters.optString(key));
        }
        return out;
    }

    /** How many requests to the path the stand-in got since the test began. */
    public static long countOf(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /**
     * Runs the main looper until the condition holds (the app's callbacks arrive there), moving
     * its clock on a frame at a time so that views are laid out.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits until every request sent has its answer handled on the main looper. */
    public static void awaitAnswers() throws InterruptedException {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        await(() -> OkGo.getOkHttpClient().dispatcher().runningCallsCount() == 0 && main.isIdle());
    }
}
