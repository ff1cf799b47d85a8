// Stand-in for the Audience Network SDK's AdView: a placeholder banner showing the word "Ad".
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView implements Ad {

    public AdView(Context context, int placementId, AdSize adSize) {
        super(context);
        setText("Ad");
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        config.load(this, () -> {});
    }
}
