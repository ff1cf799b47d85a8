/*
 * Robolectric tests of ad and navigation behaviour shared by the screens: banner timing and
 * reloading, how ads are picked along their paths, the interstitial shown before moving on, and
 * the drawer. Each test starts the local content server and builds its screens with the served
 * configuration as the intent extra.
 */
package com.alnotro.tails.racing.team.addons.activity;

import static com.alnotro.tails.racing.team.addons.TestSupport.next;
import static com.alnotro.tails.racing.team.addons.TestSupport.screen;
import static com.alnotro.tails.racing.team.addons.TestSupport.texts;
import static com.alnotro.tails.racing.team.addons.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alnotro.tails.racing.team.addons.R;
import com.alnotro.tails.racing.team.addons.TestSupport;
import com.alnotro.tails.racing.team.addons.ads.AdNetwork;
import com.alnotro.tails.racing.team.addons.ads.AppNextNetwork;
import com.facebook.ads.AdError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // failLoads is static, so it is cleared after each test to keep forced failures from
        // leaking into the next one.
        AdError.failLoads = false;
    }

    @Test
    public void aScreenShowsItsLoadedBannerAfterTheDelayAndLoadsTheShownAdAgain() throws Exception {
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                screen(PrivacyPolicyActivity.class, false)).setup().get();
        assertEquals(privacy.getString(R.string.politica_de_privacidad),
                shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        ViewGroup ad = privacy.findViewById(R.id.ad);
        AdNetwork loaded = privacy.primaryAdmobHandler;
        // Three seconds of real time pass with the banner still absent, and waitFor then sees it
        // arrive later.
        TestSupport.runFor(3000);
        assertEquals(0, ad.getChildCount());
        waitFor(() -> ad.getChildCount() == 1);
        assertEquals(List.of("Ad"), texts(ad));
        // A new handler object in place of the first shows that the ad was loaded again after
        // being shown.
        assertNotSame(loaded, privacy.primaryAdmobHandler);
    }

    @Test
    public void aPathIndexPastTheEndFallsBackToPathZero() throws Exception {
        Intent intent = screen(TextureDownloadActivity.class, false);
        intent.putExtra("JSON_TEXTURE", "{\"fileFormat\":\"SKIN\"}");
        TextureDownloadActivity download = Robolectric.buildActivity(TextureDownloadActivity.class, intent).setup().get();
        // The expected handlers are the admob ones of each tier, with no facebook or appnext
        // handler, which the test name ties to the path-zero fallback.
        assertNotNull(download.primaryAdmobHandler);
        assertNull(download.primaryFacebookHandler);
        assertNotNull(download.secondaryAdmobHandler);
        assertNull(download.secondaryAppNextHandler);
    }

    @Test
    public void aFailedAdIsPassedOverForTheNextLoadedOneOfItsPath() throws Exception {
        // Sets the flag that makes loads fail, so the banner that eventually appears has to come
        // from a later ad of the path, the AppNext one.
        AdError.failLoads = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, screen(MainActivity.class, false)).setup().get();
        ViewGroup ad = main.findViewById(R.id.ad);
        waitFor(() -> ad.getChildCount() == 1);
        assertTrue(main.primaryAppNextHandler instanceof AppNextNetwork);
        assertEquals(List.of("Ad"), texts(ad));
    }

    @Test
    public void theDownloadButtonShowsTheLoadedInterstitialThenOpensTheDownloadScreen() throws Exception {
        Intent intent = screen(TextureDetailActivity.class, false);
        intent.putExtra("JSON_TEXTURE", "{\"name\":\"Sky Island\",\"fileFormat\":\"ZIP\"}");
        TextureDetailActivity detail = Robolectric.buildActivity(TextureDetailActivity.class, intent).setup().get();
        View button = detail.findViewById(R.id.button);
        // Waits for both the visible button and a loaded secondary ad, so the click takes the
        // interstitial branch.
        waitFor(() -> button.getVisibility() == View.VISIBLE && detail.hasLoadedSecondaryAd());
        button.performClick();
        // Nothing is started at the click itself. next then waits for the download screen, which
        // opens only later.
        assertNull(shadowOf(detail).getNextStartedActivity());
        TextureDownloadActivity download = next(detail, TextureDownloadActivity.class);
        // The regex pulls the name field out of the JSON extra to check that the same content was
        // handed on.
        assertEquals("Sky Island", download.getIntent().getStringExtra("JSON_TEXTURE").replaceAll(".*\"name\":\"([^\"]*)\".*", "$1"));
    }

    @Test
    public void theDrawerOfAnotherScreenOpensTheMainScreenWithTheConfiguration() throws Exception {
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                screen(PrivacyPolicyActivity.class, false)).setup().get();
        ((ViewGroup) privacy.findViewById(R.id.nav_view)).getChildAt(0).performClick();
        // Clicking the drawer's first child must start the main screen, carrying the very
        // configuration string that was served.
        MainActivity main = next(privacy, MainActivity.class);
        assertEquals(TestSupport.config(), main.getIntent().getStringExtra("APP_C_KEY"));
    }
}
