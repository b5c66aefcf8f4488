/*
 * Helpers the Robolectric tests share. They give the first cached user and updates to its profile,
 * and a local API server on a free port with Config.BASE_URL pointed at it. They also give a
 * server that rejects every request in its reply body, a polling wait that runs main-looper tasks,
 * and teardown of the band link and event bus. Config.BASE_URL and the EventBus default are
 * static, so what one test sets stays until another test changes it or reset() runs.
 */
package com.evvivo.zhizunbao;

import android.os.Looper;

import com.evvivo.zhizunbao.base.Config;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.data.UserInfoUploader;
import com.evvivo.zhizunbao.server.ApiServer;
import com.sun.net.httpserver.HttpServer;
import com.vise.baseble.BleMessenger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the user's values, the API server stand-in on a free port, waiting for
 * answers that come back on the main thread, and a clean band link and event bus after each test.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static String uid() {
        // Fails when no user has been cached yet.
        return UserDataStore.cachedUsers.get(0).getUID();
    }

    public static void set(String key, String value) {
        // Uses the same uploader the app uses to change profile values.
        UserInfoUploader.instance.update(uid(), key, value);
    }

    /** Starts the server on a free port and points the app at it. */
    public static ApiServer startServer() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back with port(). The caller must
        // stop the server.
        ApiServer server = ApiServer.start(0, new File("stubs/server-data"));
        Config.BASE_URL = "http://localhost:" + server.port() + "/";
        return server;
    }

    /** A started server that refuses every request: a 0 in its answer's text but not as its code. */
    public static HttpServer refusingServer() throws Exception {
        HttpServer refusing = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every path gets HTTP 200 with code 1, so the app has to read the refusal from the JSON
        // body rather than from the status.
        refusing.createContext("/", ex -> {
            byte[] body = "{\"code\":1,\"msg\":\"weight must be 20-300\"}".getBytes();
            // The content length is the body's byte count, which can differ from its character
            // count.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        return refusing;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 50 ms make the ten seconds. The looper is idled before each check so that
        // answers posted to the main thread have already run.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // A last check after the final sleep; if it is still false, the test fails with "timed
        // out".
        assertTrue("timed out", condition.call());
    }

    /** Drops the band link and every subscriber left by the test. */
    public static void reset() throws Exception {
        BleMessenger.disconnect();
        // Clearing the static defaultInstance makes the next EventBus.getDefault() build a new bus
        // with no subscribers.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
