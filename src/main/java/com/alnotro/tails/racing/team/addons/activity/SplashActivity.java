/*
 * Fetches a remote configuration off the main thread, with a second source as a fallback, then
 * shows a subscription screen or loads the interstitials of ad group 0 before handing off to
 * MainActivity. ConfigLoaderTask fills the shared config and appKey fields and reports back
 * through onConfigLoaded, which builds the ads list and starts one network per entry. Ad callbacks
 * record each Publicidad's state in ads. The first load schedules showLoadedAd after a delay, and
 * a closed ad, every ad failing or having nothing to show all end in openMainActivity. The billing
 * callbacks fill the subscription screen and set isPremium, which suppresses ads and is passed on.
 */
package com.alnotro.tails.racing.team.addons.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import c.c.a.a.a.c_2;
import c.c.a.a.a.h;
import c.c.a.a.a.i;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import org.jsoup.Jsoup;
import com.alnotro.tails.racing.team.addons.R;
import com.alnotro.tails.racing.team.addons.ads.AdMobNetwork;
import com.alnotro.tails.racing.team.addons.ads.AdNetwork;
import com.alnotro.tails.racing.team.addons.ads.AdNetworkType;
import com.alnotro.tails.racing.team.addons.ads.AppNextNetwork;
import com.alnotro.tails.racing.team.addons.ads.FacebookNetwork;
import com.alnotro.tails.racing.team.addons.ads.StartAppNetwork;
import com.alnotro.tails.racing.team.addons.listeners.AdEventListener2;
import com.alnotro.tails.racing.team.addons.listeners.ConfigListener;
import com.alnotro.tails.racing.team.addons.utils.ConnectionUtils;
import com.alnotro.tails.racing.team.addons.utils.HashKeyEncoder;
import com.alnotro.tails.racing.team.addons.pojos.Configuracion;
import com.alnotro.tails.racing.team.addons.pojos.EstadoPublicidad;
import com.alnotro.tails.racing.team.addons.pojos.Publicidad;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends AppCompatActivity implements AdEventListener2, ConfigListener, c_2.c_3 {

    /**
     * Created only in initBilling, so it stays null when the configuration has subscriptions
     * disabled; onDestroy checks for that.
     */
    private c_2 billingProcessor;

    /**
     * Set by the billing callbacks. When true, hasLoadedAd and showLoadedAd skip every ad, and the
     * value is forwarded to MainActivity as IS_PREMIUM.
     */
    private boolean isPremium;

    /**
     * One-shot guard so that only the first onAdLoaded schedules a DelayedAdTask; later loads only
     * record their state.
     */
    private boolean timerPending;

    /**
     * Holds the raw configuration text as downloaded and is forwarded as APP_C_KEY; it stays empty
     * if neither source could be read.
     */
    private String appKey;

    private Configuracion config;

    /**
     * Ads of the chosen group in group order, rebuilt by loadAdGroup. hasLoadedAd and showLoadedAd
     * scan it in this order, so the earliest LOADED entry is the one shown.
     */
    private List<Publicidad> ads;

    /**
     * Maps each configured ad id to its Publicidad; used only to resolve the ids listed in a
     * group.
     */
    private Map<Integer, Publicidad> adsById;

    /**
     * One instance per network, created in startAdNetwork. Only networks that appear in the group
     * are ever set, and showLoadedAd reaches a network only through a LOADED ad of that network.
     */
    private AdNetwork facebookAd;
    private AdNetwork admobAd;
    private AdNetwork startAppAd;
    private AdNetwork appNextAd;

    public AdEventListener2 adListener = null;

    public ConfigListener configListener = null;

    private TextView premiumVersionText;
    private RelativeLayout subscribeLayout;
    private ImageView closeSubscribeButton;
    private Button subscribeButton;
    private VideoView premiumVideo;
    private TextView priceText;
    private TextView tryItText;

    /**
     * True once the configuration enables subscriptions. onAdLoaded then starts no timer, and an
     * ad is shown only from the subscribe screen's close button.
     */
    private boolean configLoaded;


    public SplashActivity() {
        this.appKey = "";
        this.timerPending = true;
        this.isPremium = false;
        this.configLoaded = false;
    }

    /**
     * Decodes the configuration address and starts ConfigLoaderTask when a connection is
     * available. Offline, it shows the dialog and reveals a retry button that re-checks the
     * connection on each tap. Any exception, decoding included, also ends in the dialog.
     */
    private void loadConfig() {
        try {

            final String configUrl = new HashKeyEncoder(getString(R.string.hashkey)).decode(getString(R.string.house_ads));

            if (ConnectionUtils.isConnected(this) && !ConnectionUtils.isConnectionBlocked()) {

                ConfigLoaderTask configLoader = new ConfigLoaderTask();
                configLoader.listener = this;
                configLoader.execute(configUrl);
            } else {

                showNoInternetDialog();
                final Button buttonRetry = findViewById(R.id.buttonRetry);
                buttonRetry.setVisibility(View.VISIBLE);
                buttonRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ConnectionUtils.isConnected(SplashActivity.this) && !ConnectionUtils.isConnectionBlocked()) {
                            // Hidden before the task starts, so the button cannot launch a second
                            // loader.
                            buttonRetry.setVisibility(View.INVISIBLE);
                            ConfigLoaderTask configLoader = new ConfigLoaderTask();
                            configLoader.listener = SplashActivity.this;
                            configLoader.execute(configUrl);
                        } else {
                            showNoInternetDialog();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            showNoInternetDialog();
        }
    }

    /**
     * Runs the download in the background; onPostExecute then runs on the UI thread, where the
     * views and listener are used.
     */
    class ConfigLoaderTask extends AsyncTask<String, String, Configuracion> {

        private ConfigListener listener;

        @Override
        protected Configuracion doInBackground(String... urls) {
            try {
                String url = urls[0];
                // Jsoup parses the response and text() returns its text content; the request gives
                // up after 10000 ms.
                String json_config = Jsoup.connect(url).ignoreContentType(true).timeout(10000).get().text();

                Type type = new TypeToken<Configuracion>() {
                }.getType();
                Gson gson = new Gson();

                appKey = json_config;
                config = gson.fromJson(json_config, type);

            } catch (Exception ex) {
                // Reached on any failure of the first source: connection, timeout or unparsable
                // JSON.
                try {
                    // Without the marker, split returns a single element and index 1 throws; the
                    // outer catch then makes the task return null.
                    String url2 = new HashKeyEncoder(getString(R.string.hashkey)).decode(getString(R.string.house_ads_2));
                    // the fallback source carries the configuration after a "#JSON#" marker
                    String json_config = Jsoup.connect(url2).ignoreContentType(true).timeout(10000).get().text().split("#JSON#")[1];

                    Type type = new TypeToken<Configuracion>() {
                    }.getType();
                    Gson gson = new Gson();

                    appKey = json_config;
                    config = gson.fromJson(json_config, type);
                } catch (Exception exc) {
                    exc.printStackTrace();
                    return null;
                }
            }

            return config;
        }

        @Override
        protected void onPostExecute(Configuracion configuracion) {
            super.onPostExecute(configuracion);
            // Both sources failed: the user is told instead of the splash crashing.
            if (configuracion == null) {
                showNoInternetDialog();
                return;
            }
            // configLoaded is set and billing initialized before the listener runs, so ads loaded
            // afterwards already see configLoaded as true.
            if (configuracion.isSubscriptionEnabled()) {
                configLoaded = true;
                initBilling();
            }
            this.listener.onConfigLoaded();
        }
    }

    public void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        builder.setTitle(getString(R.string.dialog_internet_mandatory_title))
                .setMessage(getString(R.string.noInternetConnection))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Resolves a group's ad ids to Publicidad objects through adsById, keeping group order. A
     * group index past the end falls back to 0; for example, with two groups, group 5 becomes
     * group 0. Any exception stops the build and keeps only the entries added so far.
     */
    private void loadAdGroup(int group) {

        adsById = new HashMap<>();
        ads = new ArrayList<>();

        try {

            for (Publicidad publi : this.config.getAds()) {
                adsById.put(publi.getId(), publi);
            }

            if (group >= this.config.getAdGroups().length) {
                group = 0; // Default security
            }

            int[] groupAds = this.config.getAdGroups()[group];

            for (int adId : groupAds) {
                ads.add(adsById.get(adId));
            }

        } catch (Exception ex) {

        }

    }

    /**
     * Creates the billing processor with this activity as its callback and wires the subscribe
     * screen. Close hides the screen, then shows a loaded ad or goes to MainActivity; subscribe
     * passes the subscription id to the processor. A failure is only logged.
     */
    private void initBilling() {
        try {
            billingProcessor = new c_2(this, getResources().getString(R.string.chorizo_largo), this);
            billingProcessor.x();

            closeSubscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subscribeLayout.setVisibility(View.GONE);
                    if (hasLoadedAd()) {
                        showLoadedAd();
                    } else {
                        openMainActivity();
                    }
                }
            });

            subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    billingProcessor.K(SplashActivity.this, getResources().getString(R.string.subscription_id));
                }
            });

        } catch (Exception ex) {
            Log.e("INIT BILLING PROCESSOR", ex.getMessage());
        }
    }

    /**
     * The billing processor sees the result first; only results it does not take are passed to the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingProcessor.w(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * finish removes the splash from the back stack, so pressing back in MainActivity does not
     * return here.
     */
    private void openMainActivity() {
        Intent mainActivity = new Intent(getApplicationContext(), MainActivity.class);
        mainActivity.putExtra("APP_C_KEY", appKey);
        mainActivity.putExtra("IS_PREMIUM", isPremium);
        startActivity(mainActivity);
        finish();
    }

    /**
     * Logs the error code and continues as the close button does: a loaded ad if there is one,
     * otherwise MainActivity.
     */
    @Override
    public void o(int errorCode, Throwable error) {
        Log.d("ERROR_BILLING", String.valueOf(errorCode));
        if (hasLoadedAd()) {
            showLoadedAd();
        } else {
            openMainActivity();
        }
    }

    /**
     * When subscriptions are enabled, this shows the subscribe screen and loops the premium video
     * by restarting it on completion. It sets isPremium from the processor and fills the trial and
     * price texts. Any exception is only printed, so the screen can stay partly filled.
     */
    @Override
    public void s() {
        try {
            if (this.config.isSubscriptionEnabled()) {

                if (this.config.isTryItEnabled()) {
                    tryItText.setVisibility(View.VISIBLE);
                }

                subscribeLayout.setVisibility(View.VISIBLE);
                subscribeButton.setText(this.config.getSubscribeText());
                premiumVideo.start();
                premiumVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        premiumVideo.start();
                    }
                });
                if (billingProcessor.B(getString(R.string.subscription_id))) {
                    isPremium = true;
                } else {
                    isPremium = false;
                }

                // The price shown is sd.f followed directly by sd.e, then " / week".
                h sd = billingProcessor.u(getString(R.string.subscription_id));
                // This has its own try so that a failure in the trial check still lets the price
                // line run.
                try {
                    if (sd.i || sd.l) { // Trial !
                        tryItText.setVisibility(View.VISIBLE);
                        tryItText.setText("Try it 3 days free!");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                priceText.setText(
                        "After " + sd.f + sd.e + " / week");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only the configured subscription id marks the user premium and leaves; any other product id
     * is ignored.
     */
    @Override
    public void A(String productId, i details) {
        if (productId.equals(getResources().getString(R.string.subscription_id))) {
            isPremium = true;
            openMainActivity();
        }
    }

    /**
     * The window features are requested before setContentView, as Android requires. AdMob
     * initialization does not wait for its callback. Views are bound before loadConfig, which is
     * last because its callbacks use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_cross);


        try {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus status) {

                        }
                    }
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        adListener = this;
        configListener = this;

        subscribeLayout = findViewById(R.id.relativeLayoutSuscribe);
        closeSubscribeButton = findViewById(R.id.ivCloseSuscribe);
        subscribeButton = findViewById(R.id.suscribeButton);
        premiumVersionText = findViewById(R.id.premiumVersionTextView);
        Animation animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        subscribeButton.setAnimation(animBounce);
        animBounce.start();
        premiumVideo = findViewById(R.id.ivPremium);
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.superavatar2;
        premiumVideo.setVideoURI(Uri.parse(uri));
        priceText = findViewById(R.id.priceText);
        tryItText = findViewById(R.id.tvTryit);

        loadConfig();
    }

    /**
     * False for premium users; otherwise true as soon as any entry in ads is LOADED.
     */
    protected boolean hasLoadedAd() {
        if (isPremium) {
            return false;
        }
        for (Publicidad publi : this.ads) {
            if (publi.getState().equals(EstadoPublicidad.LOADED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the first LOADED ad through its network's instance and returns; its close callback
     * later opens MainActivity. Premium users, or a list with no loaded ad, go straight to
     * MainActivity.
     */
    protected void showLoadedAd() {
        if (!isPremium) {
            for (Publicidad publi : this.ads) {
                if (publi.getState().equals(EstadoPublicidad.LOADED)) {
                    AdNetworkType type = AdNetworkType.valueOf(publi.getNetwork());
                    switch (type) {
                        case ADMOB:
                            admobAd.showInterstitial(publi);
                            break;
                        case STARTAPP:
                            startAppAd.showInterstitial(publi);
                            break;
                        case FACEBOOK:
                            facebookAd.showInterstitial(publi);
                            break;
                        case APPNEXT:
                            appNextAd.showInterstitial(publi);
                            break;
                        default:
                            break;
                    }
                    return;
                }
            }
        }

        openMainActivity();
    }

    /**
     * A network name that is not an AdNetworkType constant maps to DUMMY, and nothing is loaded
     * for it. Each call makes a new instance, so a second ad of the same network replaces the one
     * held in the field.
     */
    protected void startAdNetwork(final Publicidad publi) {

        AdNetworkType type;

        try {
            type = AdNetworkType.valueOf(publi.getNetwork());
        } catch (IllegalArgumentException ex) {
            type = AdNetworkType.DUMMY;
        }
        switch (type) {
            case ADMOB:
                admobAd = new AdMobNetwork();
                admobAd.interstitialListener = this;
                admobAd.loadInterstitial(this, publi);
                break;
            case STARTAPP:
                startAppAd = new StartAppNetwork();
                startAppAd.interstitialListener = this;
                startAppAd.loadInterstitial(this, publi);
                break;
            case FACEBOOK:
                facebookAd = new FacebookNetwork();
                facebookAd.interstitialListener = this;
                facebookAd.loadInterstitial(this, publi);
                break;
            case APPNEXT:
                appNextAd = new AppNextNetwork();
                appNextAd.interstitialListener = this;
                appNextAd.loadInterstitial(this, publi);
                break;
            default:
                break;
        }


    }

    @Override
    public void onAdsExhausted() {
    }

    /**
     * Precondition: publi must be in ads. Otherwise indexOf returns -1 and set throws.
     */
    private void updateAd(Publicidad publi) {
        int index = this.ads.indexOf(publi);
        this.ads.set(index, publi);
    }

    @Override
    public void onAdOpened(Publicidad publi) {
        publi.setState(EstadoPublicidad.OPENED);
        updateAd(publi);
    }

    @Override
    public void onAdFailed(Publicidad publi) {
        publi.setState(EstadoPublicidad.FAILED);
        updateAd(publi);
        // The splash leaves once every ad of the group has failed; while one may still load, it waits.
        boolean allFailed = true;
        // The result stays true only if every entry is FAILED; for example, FAILED plus LOADED
        // gives false.
        for (Publicidad ad : this.ads) {
            allFailed &= ad.getState().equals(EstadoPublicidad.FAILED);
        }
        if (allFailed) {
            openMainActivity();
        }
    }

    @Override
    public void onAdShowed(Publicidad publi) {
        publi.setState(EstadoPublicidad.SHOWED);
        updateAd(publi);
    }

    /**
     * Closing a shown interstitial is the normal way out of the splash.
     */
    @Override
    public void onAdClosed(Publicidad publi) {
        publi.setState(EstadoPublicidad.CLOSED);
        updateAd(publi);
        openMainActivity();
    }

    @Override
    public void onAdCompleted(Publicidad publi) {

    }

    @Override
    public void onAdClicked(Publicidad publi) {

    }

    /**
     * Only the first load, and only when subscriptions are disabled, starts the timer: 0 ms for
     * premium users and 3500 ms otherwise. For premium users, showLoadedAd then goes straight to
     * MainActivity.
     */
    @Override
    public void onAdLoaded(Publicidad publi) {
        publi.setState(EstadoPublicidad.LOADED);
        updateAd(publi);
        if (this.timerPending && !this.configLoaded) {
            this.timerPending = false;
            if (isPremium) {
                new DelayedAdTask().execute(0);
            } else {
                new DelayedAdTask().execute(3500);
            }
        }
    }

    @Override
    public void onAdInitialized(Publicidad publi) {
        publi.setState(EstadoPublicidad.INIT);
        updateAd(publi);
    }

    /**
     * Releases the billing processor before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (billingProcessor != null) {
            billingProcessor.G();
        }
        super.onDestroy();
    }

    @Override
    public void onAdRewarded(Publicidad publi) {

    }

    @Override
    public void onAdExpired(Publicidad publi) {

    }

    @Override
    public void onAdPaused(Publicidad publi) {

    }

    @Override
    public void onAdResumed(Publicidad publi) {

    }

    /**
     * Always uses group 0 and starts a network for each of its ads. An empty group goes straight
     * to MainActivity unless subscriptions are enabled. In that case the splash stays on the
     * subscribe screen until the user acts.
     */
    @Override
    public void onConfigLoaded() {
        try {

            this.loadAdGroup(0);
            if (this.ads.size() > 0) {
                for (Publicidad publi : this.ads) {
                    this.startAdNetwork(publi);
                }
            } else {
                if (!config.isSubscriptionEnabled()) {
                    openMainActivity();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The sleep runs on a separate thread, so the AsyncTask worker is freed at once. showLoadedAd
     * is posted back to the UI thread. An interrupted sleep is only printed and the ad is still
     * shown.
     */
    class DelayedAdTask extends AsyncTask<Integer, String, String> {
        @Override
        protected String doInBackground(final Integer... params) {
            final int delayMillis = params[0];
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(delayMillis);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SplashActivity.this.showLoadedAd();
                        }
                    });
                }
            }).start();
            return null;
        }
    }
}
