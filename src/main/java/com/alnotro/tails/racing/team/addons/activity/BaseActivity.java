/*
 * Abstract base for the app's screens that sets up a navigation drawer, reads an ad configuration
 * from the launching intent, and runs two ad lists: banners ("primary"), which are added to
 * adContainer, and interstitials ("secondary"). A subclass calls initAds from onCreate. initAds
 * parses the configuration, picks one mediation path of ad ids for each list and starts a load for
 * every ad through a fresh handler for that ad's network. Handlers report back through the
 * AdEventListener2 callbacks, which set the ad's state and write it back into its list, and a
 * SHOWED state starts a new load of that ad. The show methods pick the first LOADED ad in list
 * order, and startAdDelay shows a banner after a fixed delay. With isPremium set, initAds loads no
 * ads, while showLoadedPrimaryAd and hasLoadedSecondaryAd return early.
 */
package com.alnotro.tails.racing.team.addons.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.androidsx.rateme.OnRatingListener;
import com.androidsx.rateme.RateMeDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnotro.tails.racing.team.addons.R;
import com.alnotro.tails.racing.team.addons.ads.AdMobNetwork;
import com.alnotro.tails.racing.team.addons.ads.AdNetwork;
import com.alnotro.tails.racing.team.addons.ads.AdNetworkType;
import com.alnotro.tails.racing.team.addons.ads.AppNextNetwork;
import com.alnotro.tails.racing.team.addons.ads.FacebookNetwork;
import com.alnotro.tails.racing.team.addons.ads.StartAppNetwork;
import com.alnotro.tails.racing.team.addons.listeners.AdEventListener2;
import com.alnotro.tails.racing.team.addons.pojos.Configuracion;
import com.alnotro.tails.racing.team.addons.pojos.EstadoPublicidad;
import com.alnotro.tails.racing.team.addons.pojos.Publicidad;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity implements AdEventListener2, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds the APP_C_KEY intent extra. initAds parses it as the JSON configuration, and the
     * navigation handler passes it on to each screen it opens so that screen can read the same
     * configuration.
     */
    protected String appCKey ="";

    /**
     * Ads of the chosen mediation path, in path order. Callbacks replace entries in place, and the
     * show methods scan from the front, so earlier entries are preferred.
     */
    private List<Publicidad> primaryAds, secondaryAds;

    /**
     * View with id "ad" in the content layout; showLoadedPrimaryAd appends banner views to it.
     */
    protected RelativeLayout adContainer;

    /**
     * One handler per network for each list. Every load replaces the handler for its network, so
     * when a list holds two ads of the same network, the show methods use the handler from the
     * later load.
     */
    protected AdNetwork primaryAdmobHandler, primaryStartAppHandler, primaryAppNextHandler, primaryFacebookHandler,
            secondaryAdmobHandler, secondaryStartAppHandler, secondaryAppNextHandler, secondaryFacebookHandler;

    /**
     * Read from the IS_PREMIUM extra; it stays false when the extras lookup throws before reaching
     * it.
     */
    protected boolean isPremium;

    protected Typeface font;

    /**
     * Parsed from appCKey in initAds, or a new empty Configuracion when the extras lookup or
     * parsing throws.
     */
    protected Configuracion config;

    public AdEventListener2 activityRef = null;

    /**
     * Delay, in milliseconds, before startAdDelay shows a banner: 3500 ms is 3.5 seconds.
     */
    private final int adDelayMillis = 3500;

    protected String pendingKey;

    /**
     * Lookup from ad id to ad, built from the full ad lists in the configuration. If two ads share
     * an id, the later one is kept.
     */
    private Map<Integer, Publicidad> primaryAdsById, secondaryAdsById;

    /**
     * Preference flag: true, or not yet stored, means the rate dialog may still open without being
     * forced.
     */
    private String ratePrefKey = "app_rate";


    /**
     * Rebuilds both primary collections from the configuration. An index at or past the number of
     * paths falls back to path 0; for example, with 3 paths an index of 5 uses path 0. Any
     * exception, such as a negative index, is printed and leaves primaryAds with whatever was
     * added before it.
     */
    private void loadPrimaryAds(int index){

        primaryAdsById = new HashMap<>();
        primaryAds = new ArrayList<>();

        try {
            for (Publicidad pub : config.getPrimaryAds()) {
                primaryAdsById.put(pub.getId(), pub);
            }

            //check index is in range
            if(index >= config.getPrimaryPaths().length){
                index = 0; //default
            }

            //get a reference by ids
            int[] currentIteration = config.getPrimaryPaths()[index];
            // Each int is an ad id, and path order becomes list order: path {4, 2} gives [ad 4, ad
            // 2].
            for(int pubId : currentIteration) {
                primaryAds.add(primaryAdsById.get(pubId));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadPrimaryAds, for the interstitial lists. An exception here is dropped
     * without being printed.
     */
    private void loadSecondaryAds(int index){

        secondaryAdsById = new HashMap<>();
        secondaryAds = new ArrayList<>();

        try {

            for (Publicidad pub : config.getSecondaryAds()) {
                secondaryAdsById.put(pub.getId(), pub);
            }
            //check index is in range
            if(index >= config.getSecondaryPaths().length){
                index = 0; //default
            }

            //get a reference by ids
            int[] currentIteration = config.getSecondaryPaths()[index];
            for(int pubId : currentIteration) {
                secondaryAds.add(secondaryAdsById.get(pubId));
            }

        }catch (Exception e){
        }
    }

    /**
     * Finds the ad's slot with indexOf, which relies on Publicidad equality, and stores the
     * updated ad there. The state is already set by the calling callback, so the SHOWED check sees
     * the new value.
     */
    private void updatePrimaryAd(Publicidad ad){
        //update primary ad data
        int index = primaryAds.indexOf(ad);
        primaryAds.set(index, ad);

        //a new ad has been shown, so download a new one
        if(ad.getState().equals(EstadoPublicidad.SHOWED)){
            loadPrimaryAd(ad);
        }
    }

    private void updateSecondaryAd(Publicidad ad){
        //update ad data
        int index = secondaryAds.indexOf(ad);
        secondaryAds.set(index, ad);

        //a new ad has been shown, so download a new one
        if(ad.getState().equals(EstadoPublicidad.SHOWED)){
            loadSecondaryAd(ad);
        }
    }

    /**
     * Each menu branch starts a screen or shares the app. The configuration string goes along so
     * the next screen can run initAds with it, and the skins screen also gets the premium flag.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_gallery_channels) {
            Intent mainActivity = new Intent(getApplicationContext(), MainActivity.class);
            mainActivity.putExtra("APP_C_KEY", appCKey);
            mainActivity.putExtra("APP_MODE","MODE_FILMS");
            startActivity(mainActivity);
        } else if (id == R.id.nav_gallery_skins) {
            Intent skinsActivity = new Intent(getApplicationContext(), SkinsActivity.class);
            skinsActivity.putExtra("APP_C_KEY", appCKey);
            skinsActivity.putExtra("IS_PREMIUM", isPremium);
            startActivity(skinsActivity);
        } else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The share text is the string resource with the package name appended directly; no
            // separator is added.
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text)+getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else if(id == R.id.nav_policy){
            Intent policy = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
            policy.putExtra("APP_C_KEY", appCKey);
            startActivity(policy);
        } else if(id == R.id.nav_rate_me){
            // Passing true opens the rate dialog even after its preference flag was cleared.
            showRateDialog(true);

        }

        // The drawer is closed for every item, including ids that match no branch, and returning
        // true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Adds the banner view from the current primary handler for the first LOADED ad and returns
     * that ad. It returns null for premium users, when no ad is loaded, or for a network outside
     * the four handled ones. An unknown network name makes valueOf throw here, while loadPrimaryAd
     * maps such names to DUMMY instead.
     */
    protected Publicidad showLoadedPrimaryAd(){
        if(isPremium){
            return null;
        }

        // The first match wins. For example, with states [FAILED, LOADED, LOADED], the second ad
        // is shown and the third stays loaded.
        for(Publicidad ad : primaryAds){
            if(ad.getState().equals(EstadoPublicidad.LOADED)){
                switch(AdNetworkType.valueOf(ad.getNetwork())){
                    case ADMOB:
                        adContainer.addView(primaryAdmobHandler.getBannerView(ad));
                        break;
                    case FACEBOOK:
                        adContainer.addView(primaryFacebookHandler.getBannerView(ad));
                        break;
                    case STARTAPP:
                        adContainer.addView(primaryStartAppHandler.getBannerView(ad));
                        break;
                    case APPNEXT:
                        adContainer.addView(primaryAppNextHandler.getBannerView(ad));
                        break;
                    // Reached for DUMMY: nothing is added to the container.
                    default:
                        return null;
                }
                return ad;
            }
        }
        return null;
    }

    /**
     * Secondary callbacks come from the interstitial handlers. Each one sets the state first and
     * then calls updateSecondaryAd, which stores the ad and reloads it after SHOWED.
     */
    @Override
    public void onSecondaryAdInit(Publicidad ad) {
        //update ad data
        ad.setState(EstadoPublicidad.INIT);

        //update ad information
        updateSecondaryAd(ad);
    }

    @Override
    public void onSecondaryAdLoaded(Publicidad ad) {
        //update ad data
        ad.setState(EstadoPublicidad.LOADED);

        //update ad information
        updateSecondaryAd(ad);
    }

    @Override
    public void onSecondaryAdFailed(Publicidad ad) {
        ad.setState(EstadoPublicidad.FAILED);

        updateSecondaryAd(ad);
    }

    @Override
    public void onSecondaryAdShowed(Publicidad ad) {
        //update ad data
        ad.setState(EstadoPublicidad.SHOWED);

        //update ad information
        updateSecondaryAd(ad);
    }

    @Override
    public void onSecondaryAdClosed(Publicidad ad) {
        ad.setState(EstadoPublicidad.CLOSED);

        updateSecondaryAd(ad);
    }

    @Override
    public void onSecondaryAdOpened(Publicidad ad) {
        //update ad data
        ad.setState(EstadoPublicidad.OPENED);

        //update ad information
        updateSecondaryAd(ad);
    }

    /**
     * Creates a new handler for the ad's network and starts a banner load. An unknown network name
     * becomes DUMMY, which matches no case, so that ad is never loaded and stays out of LOADED.
     */
    protected void loadPrimaryAd(Publicidad currentIteration){

        AdNetworkType network;
        try {
            network = AdNetworkType.valueOf(currentIteration.getNetwork());
        }catch ( IllegalArgumentException e){
            network = AdNetworkType.DUMMY;
        }

        switch (network){
            case ADMOB:
                primaryAdmobHandler = new AdMobNetwork();
                // Registering this activity as bannerListener sends the handler's results to the
                // onPrimaryAd callbacks below.
                primaryAdmobHandler.bannerListener = this; //listener
                primaryAdmobHandler.loadBanner(this, currentIteration);
                break;

            case APPNEXT:
                primaryAppNextHandler = new AppNextNetwork();
                primaryAppNextHandler.bannerListener = this;
                primaryAppNextHandler.loadBanner(this, currentIteration);
                break;

            case FACEBOOK:
                primaryFacebookHandler = new FacebookNetwork();
                primaryFacebookHandler.bannerListener = this;
                primaryFacebookHandler.loadBanner(this, currentIteration);
                break;

            case STARTAPP:
                primaryStartAppHandler = new StartAppNetwork();
                primaryStartAppHandler.bannerListener = this;
                primaryStartAppHandler.loadBanner(this, currentIteration);
                break;

        }
    }

    /**
     * Interstitial counterpart of loadPrimaryAd: it sets interstitialListener so results reach the
     * onSecondaryAd callbacks, and DUMMY again loads nothing.
     */
    protected void loadSecondaryAd(Publicidad currentIteration){

        AdNetworkType network;
        try {
            network = AdNetworkType.valueOf(currentIteration.getNetwork());
        }catch ( IllegalArgumentException e){
            network = AdNetworkType.DUMMY;
        }

        switch (network){
            case ADMOB:
                secondaryAdmobHandler = new AdMobNetwork();
                secondaryAdmobHandler.interstitialListener = this; //listener
                secondaryAdmobHandler.loadInterstitial(this, currentIteration);
                break;

            case APPNEXT:
                secondaryAppNextHandler = new AppNextNetwork();
                secondaryAppNextHandler.interstitialListener = this;
                secondaryAppNextHandler.loadInterstitial(this, currentIteration);
                break;

            case FACEBOOK:
                secondaryFacebookHandler = new FacebookNetwork();
                secondaryFacebookHandler.interstitialListener = this;
                secondaryFacebookHandler.loadInterstitial(this, currentIteration);
                break;

            case STARTAPP:
                secondaryStartAppHandler = new StartAppNetwork();
                secondaryStartAppHandler.interstitialListener = this;
                secondaryStartAppHandler.loadInterstitial(this, currentIteration);
                break;
        }
    }

    /**
     * Calls showInterstitial on the current handler for the first LOADED interstitial and returns
     * that ad, or null when none is loaded. The premium check lives in hasLoadedSecondaryAd, not
     * here.
     */
    protected Publicidad showLoadedSecondaryAd(){
        for(Publicidad ad : secondaryAds){
            if(ad.getState().equals(EstadoPublicidad.LOADED)){
                switch(AdNetworkType.valueOf(ad.getNetwork())){
                    case ADMOB:
                        secondaryAdmobHandler.showInterstitial(ad);
                        break;
                    case FACEBOOK:
                        secondaryFacebookHandler.showInterstitial(ad);
                        break;
                    case STARTAPP:
                        secondaryStartAppHandler.showInterstitial(ad);
                        break;
                    case APPNEXT:
                        secondaryAppNextHandler.showInterstitial(ad);
                        break;
                    default:
                        return null;
                }
                return ad;
            }
        }
        return null;
    }

    /**
     * True when any interstitial is in LOADED state; always false for premium users.
     */
    protected boolean hasLoadedSecondaryAd() {
        if(isPremium){
            return false;
        }

        for(Publicidad ad : secondaryAds){
            if(ad.getState().equals(EstadoPublicidad.LOADED)){
                return true;
            }
        }

        return false;
    }

    /**
     * Back closes an open drawer first. On layouts without a drawer, the lookup fails, the
     * exception is caught and normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        try {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
        }catch (Exception e){
            super.onBackPressed();
        }
    }

    /**
     * Primary callbacks mirror the secondary ones, but route through updatePrimaryAd, so a SHOWED
     * banner triggers a new banner load.
     */
    @Override
    public void onPrimaryAdInit(Publicidad ad) {
        //update ad data
        ad.setState(EstadoPublicidad.INIT);

        //update ad information
        updatePrimaryAd(ad);
    }

    @Override
    public void onPrimaryAdLoaded(Publicidad ad) {
        //update ad data
        ad.setState(EstadoPublicidad.LOADED);

        //update ad information
        updatePrimaryAd(ad);
    }

    @Override
    public void onPrimaryAdFailed(Publicidad ad) {
        //update ad data
        ad.setState(EstadoPublicidad.FAILED);

        //update ad information
        updatePrimaryAd(ad);
    }

    @Override
    public void onPrimaryAdShowed(Publicidad ad) {
        //update ad data
        ad.setState(EstadoPublicidad.SHOWED);

        //update ad information
        updatePrimaryAd(ad);
    }

    @Override
    public void onPrimaryAdClosed(Publicidad ad) {
        ad.setState(EstadoPublicidad.CLOSED);

        updatePrimaryAd(ad);
    }

    @Override
    public void onPrimaryAdOpened(Publicidad ad) {
        //update ad data
        ad.setState(EstadoPublicidad.OPENED);

        //update ad information
        updatePrimaryAd(ad);
    }

    /**
     * Reads its flag from a preference file named after the app_name string. The dialog opens when
     * forced, or when the flag is true or absent. API 23 and up get RateMeDialog; older versions
     * get a plain AlertDialog with a store link. Either way the flag is cleared at the end, so
     * unforced calls open the dialog only once while the flag stays false.
     */
    protected void showRateDialog(boolean forceShow){
        final SharedPreferences sp = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();

        if (forceShow || sp.getBoolean(ratePrefKey, true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                try {
                    new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name))
                            .enableFeedbackByEmail(getString(R.string.email_contact))
                            .setHeaderBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                            .setBodyBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
                            .setBodyTextColor(ContextCompat.getColor(this, R.color.colorBlack))
                            .setRateButtonBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                            .setRateButtonPressedBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                            .setShowShareButton(true)
                            .showAppIcon(R.drawable.ic_launcher)
                            .setOnRatingListener(new OnRatingListener() {
                                @Override
                                public void onRating(OnRatingListener.RatingAction event, float rating) {
                                    // Only a high rating sent on to Google Play clears the flag
                                    // from inside the dialog; other rating events leave it for the
                                    // final clear.
                                    if(event.equals(OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_GOOGLE_PLAY)){
                                        editor.putBoolean(ratePrefKey, false);
                                        editor.apply();
                                    }
                                }
                                // The listener type requires the Parcelable methods; this listener
                                // has no fields, so nothing is written.
                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void writeToParcel(Parcel dest, int flags) {

                                }
                            })
                            .build()
                            .show(getFragmentManager(), "plain-dialog");
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);

                alert.setTitle(getString(R.string.voteAppTitle))
                        .setCancelable(false)
                        .setNegativeButton(getString(R.string.voteAppDontShow), new DialogInterface.OnClickListener() {
                            // Cancel only closes the dialog; the flag is still cleared once
                            // showRateDialog finishes.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                editor.putBoolean(ratePrefKey, false);
                                // commit writes synchronously, so the flag is stored before the
                                // store is opened.
                                editor.commit();

                                Uri uri;
                                Intent goToMarket = null;
                                try {
                                    // The market scheme opens the store app. If no app handles it,
                                    // startActivity throws and the catch opens the web page for
                                    // the same package instead.
                                    uri = Uri.parse("market://details?id=" + getPackageName());
                                    goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(goToMarket);
                                } catch (Exception ignored) {
                                    uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                    goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(goToMarket);
                                }
                            }
                        });
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
            }

            //don't show the dialog again
            editor.putBoolean(ratePrefKey, false);
            editor.apply();
        }
    }

    /**
     * Must run from the subclass's onCreate in place of super.onCreate, because it calls
     * super.onCreate itself. The content view is set before any findViewById, and the
     * configuration is parsed before the ad lists are built from it.
     */
    protected void initAds(Bundle savedInstanceState, int layoutId, int mediationPath){
        //default
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        activityRef = this;
        adContainer = findViewById(R.id.ad);
        font = Typeface.createFromAsset(getAssets(),  "fonts/Minecrafter.ttf");

        //Setup navigation view
        try {
            // Drawer setup is wrapped in a try because a layout may lack the toolbar, drawer or
            // navigation view. A failure skips the remaining drawer setup, but the ad setup below
            // still runs.
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);

            // getSupportActionBar is available only after setSupportActionBar above.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // syncState makes the toolbar's drawer icon match the drawer's current open or closed
            // state.
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        //prepare ad network manager
        try {
            //network config
            Gson gson = new Gson();
            // The TypeToken gives Gson the target type for parsing the configuration.
            Type type = new TypeToken<Configuracion>(){}.getType();

            //retrieve config data
            appCKey = getIntent().getExtras().getString("APP_C_KEY");
            isPremium = getIntent().getExtras().getBoolean("IS_PREMIUM");
            // A missing extras bundle throws before this line, so the catch installs an empty
            // configuration.
            config = gson.fromJson(appCKey, type);
        } catch (Exception e) {
            config = new Configuracion();
        }

        //load secondary ads
        try {
            // Interstitials start loading before banners. Both lists use the same mediation path
            // index.
            if(!isPremium) {
                loadSecondaryAds(mediationPath);
                // One load starts for every ad in the path at once; the network handlers report
                // each result separately.
                for (Publicidad pub : secondaryAds) {
                    loadSecondaryAd(pub);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        //load primary ads
        try {
            if(!isPremium) {
                loadPrimaryAds(mediationPath);
                for (Publicidad pub : primaryAds) {
                    loadPrimaryAd(pub);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Does nothing for premium users; otherwise the delayed banner display starts.
     */
    protected void startAdDelay(){
        if(!isPremium){
            new AdDelayTask().execute(adDelayMillis);
        }
    }

    /**
     * doInBackground starts a separate thread and returns at once. That thread sleeps for the
     * delay, then posts showLoadedPrimaryAd to the UI thread, because views may only change on the
     * UI thread.
     */
    class AdDelayTask extends AsyncTask<Integer, String, String> {

        @Override
        protected String doInBackground(Integer... params) {
            final int delay = params[0];
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the sleep is interrupted, the exception is printed and the banner is
                        // shown early.
                        Thread.sleep(delay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows a banner only if one has reached LOADED by this time;
                            // otherwise nothing is added.
                            showLoadedPrimaryAd();
                        }
                    });
                }
            }).start();

            return null;
        }
    }
}
