/*
 * Drives SplashActivity under Robolectric against the local content server and checks each way the
 * splash can end. It can open MainActivity with the loaded configuration and premium flag, fall
 * back to a second source, or stop at a dialog when loading fails, there is no connection or a
 * proxy is set; the subscription overlay is also covered. Each test builds the activity with
 * setup(), which runs it through create, start and resume, then polls or runs the looper through
 * TestSupport until the expected screen change happens. Served files, MobileAds.failLoads, the
 * state cleared by c_2.clearRegistrations and the http.proxyHost system property are static
 * settings that tests change and tearDown puts back.
 */
package com.alnotro.tails.racing.team.addons.activity;

import static com.alnotro.tails.racing.team.addons.TestSupport.next;
import static com.alnotro.tails.racing.team.addons.TestSupport.runFor;
import static com.alnotro.tails.racing.team.addons.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.alnotro.tails.racing.team.addons.R;
import com.alnotro.tails.racing.team.addons.TestSupport;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import c.c.a.a.a.c_2;
import c.c.a.a.a.h;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Runs after every test, passed or failed, so a changed served file, ad flag, registration or
     * proxy setting cannot carry into the next test.
     */
    @After
    public void tearDown() throws Exception {
        TestSupport.restoreServed();
        MobileAds.failLoads = false;
        c_2.clearRegistrations();
        // System properties are JVM-wide, so a proxy left set here would make later splash tests
        // stop at the dialog.
        System.clearProperty("http.proxyHost");
    }

    /**
     * Polls until the splash has started an activity, checks that it is MainActivity and returns
     * its intent. getNextStartedActivity removes the intent it returns, so the one-element array
     * keeps it once the poll sees it; a plain local could not be assigned inside the lambda.
     */
    private static Intent opened(SplashActivity splash) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    @Test
    public void loadsTheConfigurationShowsTheFirstAdThenOpensTheMainScreen() throws Exception {
        // Wall-clock start, compared below against the 3500 ms the splash is expected to stay up
        // while the ad shows.
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = opened(splash);
        assertTrue(System.currentTimeMillis() - start >= 3500);
        // The extra carries text that must include "Sky Island" from the served configuration.
        assertTrue(main.getStringExtra("APP_C_KEY").contains("Sky Island"));
        // The default is true, so this passes only if the extra is present and false; a missing
        // extra would read as true and fail.
        assertFalse(main.getBooleanExtra("IS_PREMIUM", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void whenTheFirstSourceFailsReadsTheJsonAfterTheMarkerOfTheSecond() throws Exception {
        // A non-JSON config.json makes the first source fail; the key is then expected to be JSON
        // ({"ads"...) taken from the served config.html.
        TestSupport.serve("config.json", "this is no configuration");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String key = opened(splash).getStringExtra("APP_C_KEY");
        assertTrue(key.startsWith("{\"ads\""));
        assertTrue(key.contains("Sky Island"));
    }

    @Test
    public void whenBothSourcesFailShowsTheDialogInsteadOfCrashing() throws Exception {
        TestSupport.serve("config.json", "this is no configuration");
        TestSupport.serve("config.html", "no marker here");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Extra looper time after the dialog appears, so the checks below show the splash stays on
        // the dialog rather than going on later.
        runFor(500);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aOneAdGroupWhoseAdFailsOpensTheMainScreenAtOnce() throws Exception {
        // With failLoads set, the one ad of the group fails and the main screen must open before
        // the 3500 ms the first test measures.
        MobileAds.failLoads = true;
        long start = System.currentTimeMillis();
        opened(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(System.currentTimeMillis() - start < 3500);
    }

    @Test
    public void aGroupOfSeveralAdsThatAllFailOpensTheMainScreen() throws Exception {
        // Builds a config whose first ad group holds its original ids plus a new ADMOB ad with id
        // 8, so the group has at least two ads and all of them fail.
        JsonObject config = JsonParser.parseString(TestSupport.config()).getAsJsonObject();
        JsonObject second = new JsonObject();
        second.addProperty("id", 8);
        second.addProperty("network", "ADMOB");
        config.getAsJsonArray("ads").add(second);
        config.getAsJsonArray("adGroups").get(0).getAsJsonArray().add(8);
        TestSupport.serve("config.json", config.toString());
        MobileAds.failLoads = true;
        opened(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void withoutConnectionShowsTheDialogAndRetryLoadsOnceConnected() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be given back later in the same test.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No waiting: the dialog must already be showing when setup() returns.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        View retry = splash.findViewById(R.id.buttonRetry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // A retry while still offline must leave the retry button visible.
        retry.performClick();
        assertEquals(View.VISIBLE, retry.getVisibility());
        shadowOf(manager).setActiveNetworkInfo(connected);
        retry.performClick();
        // Once connected, retry hides the button with INVISIBLE, not GONE, and loading goes on to
        // MainActivity.
        assertEquals(View.INVISIBLE, retry.getVisibility());
        opened(splash);
    }

    @Test
    public void aProxyMakesTheSplashRefuseToLoad() throws Exception {
        System.setProperty("http.proxyHost", "localhost");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runFor(500);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.buttonRetry).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Plain text replacement: it changes the flags only if the served config spells them exactly
     * as "subscriptionEnabled": false and "tryItEnabled": false with one space; otherwise the
     * overlay never shows and the waits below run out.
     */
    private static String subscriptionConfig() throws Exception {
        return TestSupport.config().replace("\"subscriptionEnabled\": false", "\"subscriptionEnabled\": true")
                .replace("\"tryItEnabled\": false", "\"tryItEnabled\": true");
    }

    @Test
    public void subscriptionOverlayShowsTheConfiguredTextAndClosingGoesOn() throws Exception {
        TestSupport.serve("config.json", subscriptionConfig());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View overlay = splash.findViewById(R.id.relativeLayoutSuscribe);
        waitFor(() -> overlay.getVisibility() == View.VISIBLE);
        assertEquals("Subscribe now", ((TextView) splash.findViewById(R.id.suscribeButton)).getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tvTryit).getVisibility());
        // 4000 ms is longer than the 3500 ms the plain splash needs, yet nothing opens: the
        // overlay holds the app until it is closed.
        runFor(4000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.ivCloseSuscribe).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        // Closing the overlay without buying must go on with IS_PREMIUM present and false.
        assertFalse(opened(splash).getBooleanExtra("IS_PREMIUM", true));
    }

    @Test
    public void aPurchaseAttemptEndsInTheBillingErrorAndTheAppGoesOn() throws Exception {
        TestSupport.serve("config.json", subscriptionConfig());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.findViewById(R.id.relativeLayoutSuscribe).getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.suscribeButton).performClick();
        assertFalse(opened(splash).getBooleanExtra("IS_PREMIUM", true));
    }

    @Test
    public void aRegisteredListingAndPurchaseShowThePriceAndMakeTheUserPremium() throws Exception {
        // The product id comes from the app's own resources, so the registrations below match what
        // the splash asks for.
        String product = RuntimeEnvironment.getApplication().getString(R.string.subscription_id);
        h listing = new h();
        listing.i = true;
        listing.f = "USD";
        listing.e = 4.99;
        // The currency "USD" and amount 4.99 set on the listing are what the price text must show
        // below as "After USD4.99 / week".
        c_2.registerListing(product, listing);
        c_2.registerPurchase(product);
        TestSupport.serve("config.json", subscriptionConfig());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.findViewById(R.id.relativeLayoutSuscribe).getVisibility() == View.VISIBLE);
        assertEquals("Try it 3 days free!", ((TextView) splash.findViewById(R.id.tvTryit)).getText().toString());
        assertEquals("After USD4.99 / week", ((TextView) splash.findViewById(R.id.priceText)).getText().toString());

        splash.findViewById(R.id.ivCloseSuscribe).performClick();
        // Default false here, so only a present IS_PREMIUM of true passes.
        assertTrue(opened(splash).getBooleanExtra("IS_PREMIUM", false));
    }
}
