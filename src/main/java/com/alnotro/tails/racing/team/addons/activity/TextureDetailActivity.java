/*
 * Shows one texture, parsed from the JSON_TEXTURE extra, with its decoded image, name and
 * description. After a delay it reveals a download button. A tap shows a loaded secondary ad, or
 * else opens TextureDownloadActivity with the same JSON. Closing that ad reloads it and then opens
 * the download screen.
 */
package com.alnotro.tails.racing.team.addons.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import com.alnotro.tails.racing.team.addons.R;
import com.alnotro.tails.racing.team.addons.utils.HashKeyEncoder;
import com.alnotro.tails.racing.team.addons.pojos.ContentForMcpe;
import com.alnotro.tails.racing.team.addons.pojos.Publicidad;

import java.lang.reflect.Type;

public class TextureDetailActivity extends BaseActivity {

    private ContentForMcpe content;
    private String textureJson;
    private Button downloadButton;
    private ProgressBar progressBar;
    private ProgressDialog progressDialog;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set through initAds, which must come before any findViewById call below.
        super.initAds(savedInstanceState, R.layout.activity_detail, 2);

        ImageView ivTexture = findViewById(R.id.imageViewTexture);
        TextView tvTextureName = findViewById(R.id.textViewTextureName);
        TextView tvDescription = findViewById(R.id.textViewDescription);
        downloadButton = findViewById(R.id.button);
        progressBar = findViewById(R.id.progressBar);


        // A missing extra or bad JSON leaves an empty ContentForMcpe instead of failing the
        // screen.
        try {

            Gson gson = new Gson();
            Type type = new TypeToken<ContentForMcpe>() {
            }.getType();

            textureJson = getIntent().getExtras().getString("JSON_TEXTURE");

            content = gson.fromJson(textureJson, type);
        } catch (Exception ex) {
            content = new ContentForMcpe();
        }

        // The image address is stored encoded and is decoded with the same hashkey string before
        // Picasso loads it.
        final String textureUrl = new HashKeyEncoder(getString(R.string.hashkey)).decode(content.getImage());

        Picasso.with(this).load(textureUrl).into(ivTexture);
        tvTextureName.setText(content.getName());
        tvDescription.setText(content.getDescription());

        this.progressDialog = new ProgressDialog(TextureDetailActivity.this);
        this.progressDialog.setMessage(getString(R.string.downloading));
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setCancelable(false);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (hasLoadedSecondaryAd()) {
                    showLoadedSecondaryAd();
                } else {
                    openDownloadActivity();
                }
            }
        });

        // Holds the download button back for 1 ms for premium users and 3500 ms otherwise. The
        // progress bar is then swapped for the button on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isPremium) {
                        Thread.sleep(1);
                    } else {
                        Thread.sleep(3500);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                TextureDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        downloadButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();

        try {
            startAdDelay();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The raw JSON is forwarded, not the parsed object. This activity is not finished, so back
     * returns here.
     */
    private void openDownloadActivity() {
        Intent downloadActivity = new Intent(getApplicationContext(), TextureDownloadActivity.class);
        downloadActivity.putExtra("APP_C_KEY", appCKey);
        downloadActivity.putExtra("JSON_TEXTURE", textureJson);
        downloadActivity.putExtra("IS_PREMIUM", isPremium);
        startActivity(downloadActivity);
    }

    /**
     * The closed ad is reloaded so that the next tap can show one again, and then the download
     * proceeds.
     */
    @Override
    public void onSecondaryAdClosed(Publicidad publi) {
        super.onSecondaryAdClosed(publi);
        loadSecondaryAd(publi);
        openDownloadActivity();
    }

}
