// Stand-in for AndroidX appcompat's AppCompatActivity: a framework Activity whose Toolbar becomes
// its action bar.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The bar set by setSupportActionBar. */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
