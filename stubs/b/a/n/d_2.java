// Stand-in for AndroidX appcompat's context theme wrapper: c() is the theme it wraps with.
package b.a.n;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class d_2 extends ContextThemeWrapper {

    private final int themeResId;

    public d_2(Context context, int themeResId) {
        super(context, themeResId);
        this.themeResId = themeResId;
    }

    public int c() {
        return themeResId;
    }
}
