// Stand-in for the rate dialog library's dialog: the app's icon and name, a five-star rating bar;
// 4 or 5 stars open the app's store page, fewer stars offer an email to the feedback address.
package com.androidsx.rateme;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Rating dialog, made by RateMeDialog.Builder and built from plain framework widgets.
 */
public class RateMeDialog extends DialogFragment {

    private String packageName;
    private String appName;
    private String email;
    private int iconRes;
    private OnRatingListener listener;

    private int headerBackgroundColor;
    /** Also the header text colour. */
    private int bodyBackgroundColor;
    private int bodyTextColor;
    /** Also the rating bar's stars. */
    private int rateButtonBackgroundColor;
    /** The text of the dialog's buttons. */
    private int rateButtonPressedBackgroundColor;
    /** Kept only: this dialog has no share button. */
    private boolean showShareButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(bodyBackgroundColor);

        LinearLayout header = new LinearLayout(getActivity());
        header.setBackgroundColor(headerBackgroundColor);
        header.setPadding(32, 32, 32, 32);
        ImageView icon = new ImageView(getActivity());
        icon.setImageResource(iconRes);
        header.addView(icon, new LinearLayout.LayoutParams(128, 128));
        TextView name = new TextView(getActivity());
        name.setText(appName);
        name.setTextColor(bodyBackgroundColor);
        name.setTextSize(20);
        name.setPadding(32, 0, 0, 0);
        header.addView(name);
        content.addView(header);

        TextView message = new TextView(getActivity());
        message.setText("How would you rate " + appName + "?");
        message.setTextColor(bodyTextColor);
        message.setPadding(32, 32, 32, 0);
        content.addView(message);

        final Button feedback = new Button(getActivity());
        feedback.setText("Send feedback");
        feedback.setTextColor(rateButtonPressedBackgroundColor);
        feedback.setVisibility(View.GONE);
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
                dismiss();
            }
        });

        RatingBar ratingBar = new RatingBar(getActivity());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setProgressTintList(ColorStateList.valueOf(rateButtonBackgroundColor));
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (rating >= 4) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    listener.onRating(OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_GOOGLE_PLAY, rating);
                    dismiss();
                } else {
                    feedback.setVisibility(View.VISIBLE);
                }
            }
        });
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        barParams.setMargins(32, 32, 32, 32);
        content.addView(ratingBar, barParams);
        content.addView(feedback);

        Button later = new Button(getActivity());
        later.setText("Not now");
        later.setTextColor(rateButtonPressedBackgroundColor);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(later);

        dialog.setContentView(content);
        return dialog;
    }

    /**
     * Builder of the rating dialog.
     */
    public static class Builder {

        private final RateMeDialog dialog = new RateMeDialog();

        public Builder(String packageName, String appName) {
            dialog.packageName = packageName;
            dialog.appName = appName;
        }

        public Builder enableFeedbackByEmail(String email) {
            dialog.email = email;
            return this;
        }

        public Builder setHeaderBackgroundColor(int color) {
            dialog.headerBackgroundColor = color;
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            dialog.bodyBackgroundColor = color;
            return this;
        }

        public Builder setBodyTextColor(int color) {
            dialog.bodyTextColor = color;
            return this;
        }

        public Builder setRateButtonBackgroundColor(int color) {
            dialog.rateButtonBackgroundColor = color;
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            dialog.rateButtonPressedBackgroundColor = color;
            return this;
        }

        public Builder setShowShareButton(boolean showShareButton) {
            dialog.showShareButton = showShareButton;
            return this;
        }

        public Builder showAppIcon(int iconRes) {
            dialog.iconRes = iconRes;
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            dialog.listener = listener;
            return this;
        }

        /**
         * The builder's settings sit in plain fields of the one fragment, while the library's
         * builder puts them into the fragment's arguments. So a fragment the system recreates
         * would start with them unset here.
         */
        public RateMeDialog build() {
            return dialog;
        }
    }
}
