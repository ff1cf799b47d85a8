// Stand-in for the rate dialog library's listener: told when the rating dialog sends the user on.
package c.b.b;

import android.os.Parcelable;

/**
 * Listener of the rating dialog.
 */
public interface c_2 extends Parcelable {

    /**
     * Called with the event and the rating that caused it.
     */
    void g(c_2.a_2 event, float rating);

    /**
     * Events the dialog reports.
     */
    enum a_2 {
        /** A rating of 4 or 5 stars opened the app's store page. */
        HIGH_RATING_WENT_TO_GOOGLE_PLAY
    }
}
