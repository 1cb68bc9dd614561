package com.velnenia.app;

import static org.junit.Assert.assertTrue;

import com.velnenia.backend.BackendServer;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Test helper: one backend stand-in per Robolectric sandbox, which the app's base host points at. */
public final class Backend {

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
}
