/*
 * Robolectric tests for the secondary screens. They check that the mode-change alert shows its
 * message and an icon chosen by mode, and that the how-to screen opens from the main screen and
 * loads its video. They also check that the more-apps panel opens a store page or launches an
 * installed app, and that a token-refresh event logs the token.
 */
package com.galravel.automuteme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Starts ModeChangedActivity with msg and mode extras, checks the message text, and returns
     * the resource id the alert icon was created from.
     */
    private int shownIcon(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModeChangedActivity.class)
                .putExtra("msg", "changed").putExtra("mode", mode);
        Activity activity = Robolectric.buildActivity(ModeChangedActivity.class, intent).setup().get();
        assertEquals("changed", ((TextView) activity.findViewById(R.id.tvAlert)).getText().toString());
        return shadowOf(((ImageView) activity.findViewById(R.id.ivAlert)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void modeChangedShowsMessageAndModeIcon() {
        // The cases shown: "silent" gives ic_silent, "Normal" gives ic_normal, and "vibrate" gives
        // ic_alert.
        assertEquals(R.drawable.ic_silent, shownIcon("silent"));
        assertEquals(R.drawable.ic_normal, shownIcon("Normal"));
        assertEquals(R.drawable.ic_alert, shownIcon("vibrate"));
    }

    @Test
    public void howToUseOpensFromTheMainScreenAndLoadsTheVideo() throws Exception {
        Activity main = StartApp.launch();
        main.findViewById(R.id.btnHowToUse).performClick();
        // Builds HowToUse from the intent the main screen actually started.
        Robolectric.buildActivity(HowToUse.class, shadowOf(main).getNextStartedActivity()).setup();
        // The player view logs each loadVideo call, and the first entry must end with the expected
        // video id.
        assertTrue(ShadowLog.getLogsForTag("YouTubePlayerView").get(0).msg.endsWith("8zj0gRbIeTo"));
    }

    @Test
    public void moreAppsOpensTheStorePageOrTheInstalledApp() throws Exception {
        Activity activity = StartApp.launch();
        activity.findViewById(R.id.btnMoreApps).performClick();
        // Fragment commits run later, so without this the panel's views would not yet be found.
        activity.getFragmentManager().executePendingTransactions();
        activity.findViewById(R.id.tvQuranApp).performClick();
        // With the app not installed, the click opens a store details URI for its package.
        assertEquals("market://details?id=com.asanquran.mnaum.quranasaanurdutarjuma",
                shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo app = new PackageInfo();
        app.packageName = "com.softtech.smartcallrecorder";
        ComponentName launcher = new ComponentName(app.packageName, app.packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Installing a package with a main-launcher activity makes the next click start that
        // activity instead of the store page.
        shadowOf(activity.getPackageManager()).installPackage(app);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        activity.findViewById(R.id.tvCallRecorderApp).performClick();
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void tokenRefreshEventLogsTheToken() {
        // Resolving the event against the manifest proves the service is registered for it.
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage("com.galravel.automuteme");
        ResolveInfo service = RuntimeEnvironment.getApplication().getPackageManager().resolveService(event, 0);
        assertEquals(MyFirebaseInstanceIDService.class.getName(), service.serviceInfo.name);
        // Starting the service with the event calls onTokenRefresh, which must log the instance's
        // token under its tag.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, event).create().startCommand(0, 1);
        assertEquals("Refreshed token: " + com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken(),
                ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }
}
