// Stand-in for AndroidX appcompat's context theme wrapper: getThemeResId is the theme it wraps
// with.
package androidx.appcompat.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    private final int themeResId;

    public ContextThemeWrapper(Context context, int themeResId) {
        super(context, themeResId);
        this.themeResId = themeResId;
    }

    public int getThemeResId() {
        return themeResId;
    }
}
