/*
 * Robolectric tests of the main content screen against the served configuration. They cover the
 * card grid and its columns, search, opening a detail through an interstitial, the premium dialog,
 * the skins gallery, the drawer's items and the rate prompt. The helpers reach into the screen's
 * views: the grid is the first child of the list container, labels are looked up among touchable
 * views, and the drawer is opened through the toolbar's image button.
 */
package com.alnotro.tails.racing.team.addons.activity;

import static com.alnotro.tails.racing.team.addons.TestSupport.next;
import static com.alnotro.tails.racing.team.addons.TestSupport.screen;
import static com.alnotro.tails.racing.team.addons.TestSupport.texts;
import static com.alnotro.tails.racing.team.addons.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.alnotro.tails.racing.team.addons.R;
import com.alnotro.tails.racing.team.addons.TestSupport;
import com.google.gson.Gson;
import com.alnotro.tails.racing.team.addons.pojos.ContentForMcpe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Builds and fully sets up the main screen with the served configuration, and premium sets the
     * IS_PREMIUM extra.
     */
    private static MainActivity open(boolean premium) throws Exception {
        return Robolectric.buildActivity(MainActivity.class, screen(MainActivity.class, premium)).setup().get();
    }

    /**
     * The cards sit in a GridLayout that is the first child of the list container.
     */
    private static GridLayout cards(Activity activity) {
        return (GridLayout) ((ViewGroup) activity.findViewById(R.id.recyclerViewFilms)).getChildAt(0);
    }

    /**
     * Searches touchable views only, so it finds tappable drawer items by label and fails the test
     * when none matches.
     */
    private static View find(View root, String text) {
        for (View view : root.getTouchables()) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Clicks every image button in the toolbar, which must open the drawer, then checks that the
     * drawer became visible.
     */
    private static void openDrawer(Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nav_view).getVisibility());
    }

    private static DialogFragment rateDialog(Activity activity) {
        // Fragment commits are deferred, so pending transactions are run before the rate dialog is
        // looked up by its tag.
        activity.getFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("plain-dialog");
    }

    @Test
    public void showsACardPerContentInOneColumnInPortrait() throws Exception {
        MainActivity main = open(false);
        GridLayout cards = cards(main);
        // Six contents give six cards, in one column in portrait.
        assertEquals(6, cards.getChildCount());
        assertEquals(1, cards.getColumnCount());
        // Each card shows the name, the format label and a free or premium line, in that order.
        assertEquals(List.of("Sky Island", "World", "Free content"), texts(cards.getChildAt(0)));
        assertEquals(List.of("Racing Addon", "Mcaddon", "Only for Premium"), texts(cards.getChildAt(3)));
    }

    @Test
    @Config(qualifiers = "land")
    public void showsTwoColumnsInLandscape() throws Exception {
        // The landscape qualifier switches the grid to two columns.
        assertEquals(2, cards(open(false)).getColumnCount());
    }

    @Test
    public void searchNarrowsTheCardsByNameAndWideningBringsThemBack() throws Exception {
        MainActivity main = open(false);
        SearchView search = main.findViewById(R.id.searcher);
        // Matching ignores case, so an upper-case query still finds Castle World.
        search.setQuery("CASTLE", false);
        assertEquals(List.of("Castle World", "Mcworld", "Free content"), texts(cards(main)));
        // Two letters also match inside names, leaving two cards with Local Server second.
        search.setQuery("ca", false);
        assertEquals(2, cards(main).getChildCount());
        assertEquals("Local Server", texts(cards(main).getChildAt(1)).get(0));
        // Clearing the query brings all six back.
        search.setQuery("", false);
        assertEquals(6, cards(main).getChildCount());
    }

    @Test
    public void aTapWithALoadedInterstitialShowsItAndOpensTheDetailWhenItCloses() throws Exception {
        MainActivity main = open(false);
        waitFor(() -> main.hasLoadedSecondaryAd());
        ((SearchView) main.findViewById(R.id.searcher)).setQuery("sky", false);
        // The search leaves Sky Island as the first card. With an interstitial loaded, tapping it
        // starts nothing until the ad has run.
        cards(main).getChildAt(0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        TextureDetailActivity detail = next(main, TextureDetailActivity.class);
        // The detail screen receives the tapped content as JSON, which is parsed back here with
        // Gson.
        ContentForMcpe item = new Gson().fromJson(detail.getIntent().getStringExtra("JSON_TEXTURE"), ContentForMcpe.class);
        assertEquals("Sky Island", item.getName());
    }

    @Test
    public void thePremiumDialogShowsOnceForAPremiumUser() throws Exception {
        MainActivity main = open(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Congratulations!", shadowOf(dialog).getTitle().toString());
        // No rate prompt appears together with the premium dialog.
        assertNull(rateDialog(main));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the click's work finish, and resetting the shadow makes any later
        // dialog count as new.
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.reset();
        open(true);
        // A second premium opening shows no dialog, so the first acceptance is remembered across
        // activities.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theSkinsGalleryListsOnlyTheSkins() throws Exception {
        SkinsActivity skins = Robolectric.buildActivity(SkinsActivity.class, screen(SkinsActivity.class, false)).setup().get();
        // Only one content of the configuration is a skin, so the gallery shows one card.
        assertEquals(1, cards(skins).getChildCount());
        assertEquals(List.of("Blue Racer", "Skin", "Free content"), texts(cards(skins).getChildAt(0)));
    }

    @Test
    public void drawerItemsDoTheirJobsAndCloseTheDrawer() throws Exception {
        MainActivity main = open(false);
        View drawer = main.findViewById(R.id.nav_view);
        // The drawer starts hidden.
        assertEquals(View.GONE, drawer.getVisibility());

        openDrawer(main);
        find(drawer, "Skins").performClick();
        // Choosing an item hides the drawer again.
        assertEquals(View.GONE, drawer.getVisibility());
        Intent skins = shadowOf(main).getNextStartedActivity();
        assertEquals(SkinsActivity.class.getName(), skins.getComponent().getClassName());
        // The skins screen is handed the same configuration string.
        assertEquals(TestSupport.config(), skins.getStringExtra("APP_C_KEY"));

        openDrawer(main);
        find(drawer, "Share").performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the share_text string followed by the package name.
        assertEquals(main.getString(R.string.share_text) + main.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        openDrawer(main);
        find(drawer, "Privacy policy").performClick();
        next(main, PrivacyPolicyActivity.class);

        openDrawer(main);
        find(drawer, "All contents").performClick();
        // All contents keeps the current list and starts no activity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.recyclerViewFilms).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());

        openDrawer(main);
        // The first back only closes the open drawer, and the second finishes the screen.
        main.onBackPressed();
        assertEquals(View.GONE, drawer.getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theRatePromptShowsByItselfOnceAndFromTheDrawerEveryTime() throws Exception {
        // The first opening shows the rate prompt on its own, and a second opening does not.
        MainActivity first = open(false);
        DialogFragment prompt = rateDialog(first);
        assertNotNull(prompt);
        prompt.dismiss();
        MainActivity second = open(false);
        assertNull(rateDialog(second));

        openDrawer(second);
        // From the drawer the prompt opens even after it has already been shown.
        find(second.findViewById(R.id.nav_view), "Rate me").performClick();
        prompt = rateDialog(second);
        RatingBar stars = (RatingBar) firstOf(prompt.getDialog().getWindow().getDecorView(), RatingBar.class);
        // Five stars send the user to the store page of this package.
        stars.setRating(5f);
        Intent store = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + second.getPackageName(), store.getDataString());
    }

    /**
     * Depth-first search for the first view of the given type, returning null when the tree holds
     * none.
     */
    private static View firstOf(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
