// Stand-in for the rate dialog library's dialog: the app's icon and name, a five-star rating bar;
// 4 or 5 stars open the app's store page, fewer stars offer an email to the feedback address.
package c.b.b;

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
 * Rating dialog, made by d_2.f and built from plain framework widgets.
 */
public class d_2 extends DialogFragment {

    private String packageName;
    private String appName;
    private String email;
    private int iconRes;
    private c_2 listener;

    /** Header background. */
    private int headerColor;
    /** Header text and body background. */
    private int lightColor;
    /** Body text. */
    private int textColor;
    /** Rating bar stars. */
    private int starColor;
    /** Button text. */
    private int buttonColor;
    /** Set by f.i; its use cannot be read from the caller, so it is only kept. */
    private boolean flag;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(lightColor);

        LinearLayout header = new LinearLayout(getActivity());
        header.setBackgroundColor(headerColor);
        header.setPadding(32, 32, 32, 32);
        ImageView icon = new ImageView(getActivity());
        icon.setImageResource(iconRes);
        header.addView(icon, new LinearLayout.LayoutParams(128, 128));
        TextView name = new TextView(getActivity());
        name.setText(appName);
        name.setTextColor(lightColor);
        name.setTextSize(20);
        name.setPadding(32, 0, 0, 0);
        header.addView(name);
        content.addView(header);

        TextView message = new TextView(getActivity());
        message.setText("How would you rate " + appName + "?");
        message.setTextColor(textColor);
        message.setPadding(32, 32, 32, 0);
        content.addView(message);

        final Button feedback = new Button(getActivity());
        feedback.setText("Send feedback");
        feedback.setTextColor(buttonColor);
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
        ratingBar.setProgressTintList(ColorStateList.valueOf(starColor));
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (rating >= 4) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    listener.g(c_2.a_2.HIGH_RATING_WENT_TO_GOOGLE_PLAY, rating);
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
        later.setTextColor(buttonColor);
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
    public static class f {

        private final d_2 dialog = new d_2();

        public f(String packageName, String appName) {
            dialog.packageName = packageName;
            dialog.appName = appName;
        }

        /** Feedback email address. */
        public f b(String email) {
            dialog.email = email;
            return this;
        }

        /** Header background colour. */
        public f e(int color) {
            dialog.headerColor = color;
            return this;
        }

        /** Header text and body background colour. */
        public f c(int color) {
            dialog.lightColor = color;
            return this;
        }

        /** Body text colour. */
        public f d(int color) {
            dialog.textColor = color;
            return this;
        }

        /** Rating bar star colour. */
        public f g(int color) {
            dialog.starColor = color;
            return this;
        }

        /** Button text colour. */
        public f h(int color) {
            dialog.buttonColor = color;
            return this;
        }

        public f i(boolean flag) {
            dialog.flag = flag;
            return this;
        }

        /** App icon drawable resource. */
        public f j(int iconRes) {
            dialog.iconRes = iconRes;
            return this;
        }

        public f f(c_2 listener) {
            dialog.listener = listener;
            return this;
        }

        /** Builds the dialog. */
        public d_2 a() {
            return dialog;
        }
    }
}
