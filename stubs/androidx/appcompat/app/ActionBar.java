// Stand-in for AndroidX appcompat's ActionBar, over the framework's action bar.
package androidx.appcompat.app;

public class ActionBar {

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the home button. */
    public void r(boolean show) {
        bar.setDisplayHomeAsUpEnabled(show);
    }

    /** Enables the home button. */
    public void u(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }
}
