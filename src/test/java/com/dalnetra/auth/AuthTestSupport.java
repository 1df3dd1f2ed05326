package com.dalnetra.auth;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.rennorex.communication.ECloudApp;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.http.AppHttpServer;

/** Shared by the authentication and attendance tests: the stand-in server, a logged-in user, waits. */
public final class AuthTestSupport {
    private AuthTestSupport() {
    }

    /** Starts the local REST stand-in and logs the user in, with the permissions a user grants. */
    public static void loginWithServer(String loginName) throws Exception {
        // The server has to be up before any screen issues a request, so it starts before the
        // login name is set.
        AppHttpServer.start();
        ECloudApp.i().getLoginInfo().setLoginName(loginName);
        Application application = RuntimeEnvironment.getApplication();
        // Robolectric denies runtime permissions by default, so camera, storage and location are
        // granted here as a user would grant them.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Runs the main looper, its clock going on 100 ms a step (the location stand-in reports every few
     * seconds), until the condition holds; network replies arrive on other threads meanwhile. Only a
     * broken job takes two minutes, however busy the machine.
     */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The limit is two minutes of wall-clock time, not of the looper's simulated clock.
        long deadline = System.currentTimeMillis() + 120000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            // idleFor moves the looper's clock on by 100 ms as well as running due tasks, so
            // delayed callbacks such as periodic location reports fire. A plain idle() would leave
            // them waiting forever.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep gives HTTP reply threads time to post their results to the main
            // looper.
            Thread.sleep(20);
        }
    }
}
