// Stand-in for the rate dialog library's listener: told when the rating dialog sends the user on.
package com.androidsx.rateme;

import android.os.Parcelable;

/**
 * Listener of the rating dialog.
 */
public interface OnRatingListener extends Parcelable {

    /**
     * Called with the action and the rating that caused it.
     */
    void onRating(RatingAction action, float rating);

    /**
     * Actions the dialog reports.
     */
    enum RatingAction {
        /** A rating of 4 or 5 stars opened the app's store page. */
        HIGH_RATING_WENT_TO_GOOGLE_PLAY
    }
}
