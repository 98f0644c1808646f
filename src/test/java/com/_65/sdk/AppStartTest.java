/*
 * Checks the app's start-up from the manifest, its marking of the app as destroyed, and that
 * terminate logs its line and then closes the log file.
 */
package com._65.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com._65.sdk.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The app's own start, activity tracking, configuration change and terminate. */
public class AppStartTest extends SdkTestBase {
    /**
     * Reads the whole SDK log file from the files directory that the Log class writes to.
     */
    private static String sdkLog() throws Exception {
        return Files.readString(new File(RuntimeEnvironment.getApplication().getFilesDir(), com._65.sdk.log.Log.FILE_NAME).toPath());
    }

    @Test
    public void appStartsFromManifestWithParamsAndLog() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof _65Application);
        assertEquals("1001", _65SDK.getInstance().getSDKParams().getString("gid"));
        // Both lines must appear next to each other in the file, with attach before create.
        assertTrue(sdkLog().contains("_65SDK: onAppAttachBaseContext\n_65SDK: onAppCreate\n"));
    }

    @Test
    public void lastTrackedActivityDestroyedMarksAppDestroyed() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesHelper.PREFS, 0);
        // Destroying a second activity while the game activity still lives must not set the flag;
        // only destroying that last one does.
        Robolectric.buildActivity(Activity.class).setup().destroy();
        assertFalse(prefs.getBoolean(SharedPreferencesHelper.APP_DESTROYED, false));
        game.destroy();
        assertTrue(prefs.getBoolean(SharedPreferencesHelper.APP_DESTROYED, false));
    }

    @Test
    public void configurationChangeIsLoggedAndTerminateClosesLogAfterLastLine() throws Exception {
        RuntimeEnvironment.getApplication().onConfigurationChanged(new Configuration());
        RuntimeEnvironment.getApplication().onTerminate();
        // Logged after terminate, so it must not reach the file, which has to end with the
        // terminate line.
        _65SDK.getInstance().onAntiAddiction(40, "after terminate");
        String log = sdkLog();
        assertTrue(log.contains("_65SDK: onAppConfigurationChanged"));
        assertTrue(log.endsWith("_65SDK: onTerminate\n"));
    }
}
