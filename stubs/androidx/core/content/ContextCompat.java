// Stand-in for AndroidX core's ContextCompat.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    /** The colour of a colour resource. */
    public static int b(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
