// Stand-in for AndroidX multidex's application base: a plain Application.
package b.n;

import android.app.Application;

public class b_2 extends Application {
}
