/*
 * Robolectric tests of the launcher activity. Its splash gives way to an accept screen whose
 * button opens the splash screen, and the app-open ad manager logs on each start whether it can
 * show an ad.
 */
package com.alnotro.tails.racing.team.addons.activity;

import static com.alnotro.tails.racing.team.addons.TestSupport.next;
import static com.alnotro.tails.racing.team.addons.TestSupport.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alnotro.tails.racing.team.addons.BaseApp;
import com.alnotro.tails.racing.team.addons.R;
import com.alnotro.tails.racing.team.addons.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OpenAppActivityTest {

    @Test
    public void launcherShowsSplashThenAcceptOpensTheSplashScreen() throws Exception {
        TestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof BaseApp);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher entry must be this activity.
        assertEquals(OpenAppActivity.class.getName(), launcher.getComponent().getClassName());

        OpenAppActivity activity = Robolectric.buildActivity(OpenAppActivity.class, launcher).setup().get();
        // After 1.7 seconds of real time, the splash image has been swapped for the accept,
        // privacy and text views.
        runFor(1700);
        View accept = activity.findViewById(R.id.accept);
        assertEquals(View.VISIBLE, accept.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.privacy).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textOpen2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.splash_image).getVisibility());

        accept.performClick();
        next(activity, SplashActivity.class);
        // Accepting also finishes the launcher activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void processStartRequestsAnAppOpenAdAndTheNextStartShowsIt() throws Exception {
        // Built without an intent, only to run the activity lifecycle.
        ActivityController<OpenAppActivity> controller = Robolectric.buildActivity(OpenAppActivity.class).setup();
        runFor(200);
        // The first start logs that no ad can be shown yet.
        assertEquals(List.of("Can not show ad."), appOpenLogs());

        // Stopping and starting again makes the next start, at which the ad requested earlier is
        // reported ready to show.
        controller.pause().stop();
        controller.start().resume();
        runFor(200);
        assertEquals(List.of("Can not show ad.", "Will show ad."), appOpenLogs());
    }

    /**
     * Collects the AppOpenManager log messages, leaving out the onStart lines so that only the
     * show decisions are compared.
     */
    private static List<String> appOpenLogs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenManager")) {
            if (!item.msg.equals("onStart")) {
                messages.add(item.msg);
            }
        }
        return messages;
    }
}
