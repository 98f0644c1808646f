/*
 * Gives each test a server on the config's loginUrl, fixed Downjoy outcomes, a listener that
 * records "code msg" strings and a started game activity, and stops the server afterwards.
 */
package com._65.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com._65.stub.SdkServer;
import com.downjoy.Downjoy;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Boots _65Application from the manifest, starts the server stand-in at the config's address and records the game's results. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected final List<String> results = new ArrayList<>();
    protected SdkServer server;
    protected ActivityController<Activity> game;
    protected Activity activity;

    @Before
    public void startServerAndGame() throws Exception {
        server = new SdkServer(_65SDK.getInstance().getSDKParams().getString("loginUrl"));
        // Downjoy's fields are static, so they are reset here: login failing, pay canceled, exit
        // code 2002.
        Downjoy.loginCode = 2002;
        Downjoy.payCode = 2001;
        Downjoy.exitCode = 2002;
        _65SDK.getInstance().setSDKListener((code, msg) -> results.add(code + " " + msg));
        game = Robolectric.buildActivity(Activity.class).setup();
        activity = game.get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds
        // in all; idling lets main-thread work, such as a request's answer, run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the condition never held.
        assertTrue(done.getAsBoolean());
    }
}
