/*
 * Screen that runs the shared ad setup, loads the privacy policy page named by a string resource
 * into a WebView, and then starts the delayed ad.
 */
package com.alnotro.tails.racing.team.addons.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.alnotro.tails.racing.team.addons.R;

public class PrivacyPolicyActivity extends BaseActivity {

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        initAds(savedInstanceState, R.layout.activity_privacy, 2);

        // Exceptions here are printed and swallowed, so a WebView problem still lets startAdDelay
        // below run.
        try{
            WebView webView = findViewById(R.id.webview);
            webView.loadUrl(getString(R.string.politica_de_privacidad));
            webView.clearCache(true);
            webView.clearHistory();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            startAdDelay();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
