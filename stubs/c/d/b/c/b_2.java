// Stand-in for Material's attribute ids: a view's theme (I) and its theme overlay (u).
package c.d.b.c;

import com.alnotro.tails.racing.team.addons.R;

public class b_2 {

    public static final int I = R.attr.theme;
    public static final int u = R.attr.materialThemeOverlay;
}
