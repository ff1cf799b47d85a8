/*
 * Launch screen that requests an app open ad as soon as it is created and shows it once loaded.
 * Whether the ad loads, fails to load, fails to show or is dismissed, the flow ends in
 * showSplashThenAccept. That method waits 1.5 seconds, then hides the splash image and reveals the
 * accept button, privacy text and message; tapping accept opens SplashActivity and finishes this
 * screen. The static isShowingAd flag sends a second show request straight to the splash path
 * while an ad is on screen.
 */
package com.alnotro.tails.racing.team.addons.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.alnotro.tails.racing.team.addons.R;

import java.util.Date;

public class OpenAppActivity extends AppCompatActivity {

  private AppOpenAd appOpenAd = null;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;

  /**
   * Time at which the app open ad was loaded.
   */
  private long loadTime = 0;

  /**
   * Static, so the flag is shared by every instance of this activity; it is set when the ad
   * appears and cleared on dismissal.
   */
  private static boolean isShowingAd = false;

  private void showSplashThenAccept() {
    AppCompatImageView splashImage = findViewById(R.id.splash_image);
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        AppCompatButton acceptButton = findViewById(R.id.accept);
        AppCompatTextView privacyButton = findViewById(R.id.privacy);
        AppCompatTextView textMessage = findViewById(R.id.textOpen2);
        acceptButton.setVisibility(View.VISIBLE);
        privacyButton.setVisibility(View.VISIBLE);
        textMessage.setVisibility(View.VISIBLE);
        splashImage.setVisibility(View.GONE);

        acceptButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            goToSplash();
          }
        });
      }
    };
    // The fade-out animation attached below plays on the splash image during this 1500 ms wait,
    // after which the runnable sets it to GONE.
    handler.postDelayed(runnable, 1500);

    Animation fadeOut =
        AnimationUtils.loadAnimation(this, R.anim.fade_out);

    splashImage.setAnimation(fadeOut);
  }

  private void goToSplash(){
    Intent intent = new Intent(this, SplashActivity.class);
    startActivity(intent);
    // finish removes this screen from the back stack, so Back from the splash screen does not
    // return here.
    finish();
  }

  public boolean isAdLoaded() {
    return this.appOpenAd != null;
  }

  public void showAdIfReady() {
    if (isShowingAd || !isAdLoaded()) {
      // If the app open ad is already showing, do not show the ad again.
      showSplashThenAccept();
      return;
    }

    // Set the FullScreenContentCallback.
    FullScreenContentCallback fullScreenContentCallback =
        new FullScreenContentCallback() {
          @Override
          public void onAdDismissedFullScreenContent() {
            // Set the ad reference to null so you don't show the ad a second time.
            appOpenAd = null;
            isShowingAd = false;
            showSplashThenAccept();
          }

          @Override
          public void onAdFailedToShowFullScreenContent(AdError adError) {
            showSplashThenAccept();
          }

          @Override
          public void onAdShowedFullScreenContent() {
            // Called when fullscreen content is shown.
            isShowingAd = true;
          }
        };
    // The callback is set before show so that dismissal or a failure to show still reaches the
    // splash path.
    this.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
    this.appOpenAd.show(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature has to run before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.openapp_activity);

    loadCallback =
        new AppOpenAd.AppOpenAdLoadCallback() {
          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            System.out.println("ERROR OPEN AD");
            showSplashThenAccept();
          }

          @Override
          public void onAdLoaded(AppOpenAd ad) {
            appOpenAd = ad;
            loadTime = (new Date()).getTime();
            System.out.println("LOAD OPEN AD");
            // Showing straight from the load callback puts the ad up as soon as it arrives, while
            // this screen is open.
            showAdIfReady();
          }
        };
    AdRequest request = new AdRequest.Builder().build();
    AppOpenAd.load(
        this,
        this.getResources().getString(R.string.admob_open_ad),
        request,
        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
        loadCallback);
  }

}
