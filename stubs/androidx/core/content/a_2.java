// Stand-in for AndroidX core's permission check.
package androidx.core.content;

import android.content.Context;

public class a_2 {

    /** The state of a permission for this app. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
