package com.elsanex.judge.elvfu;

import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** A fresh backend stand-in for each test, with the app pointed at it. */
public class ServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        System.setProperty(OkHttpUtils.SERVER_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        System.clearProperty(OkHttpUtils.SERVER_PROPERTY);
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
