// Stand-in for Material's resource ids: the attributes of a view's theme and its theme overlay,
// which this app's resources declare.
package com.google.android.material;

public final class R {

    public static final class attr {
        public static final int theme = com.alnotro.tails.racing.team.addons.R.attr.theme;
        public static final int materialThemeOverlay =
                com.alnotro.tails.racing.team.addons.R.attr.materialThemeOverlay;
    }
}
