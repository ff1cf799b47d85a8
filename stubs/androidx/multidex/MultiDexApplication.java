// Stand-in for AndroidX multidex's application base: a plain Application.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
