// Stand-in for Material's Snackbar: a bar with a text and an action button, shown at the bottom
// of the given view until its action is tapped.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {

    public static final int LENGTH_INDEFINITE = -2;

    private final ViewGroup parent;
    private final LinearLayout bar;

    private Snackbar(ViewGroup parent, CharSequence text) {
        this.parent = parent;
        bar = new LinearLayout(parent.getContext());
        bar.setBackgroundColor(Color.DKGRAY);
        TextView textView = new TextView(parent.getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        bar.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar((ViewGroup) view, text);
    }

    public Snackbar setAction(int textRes, final View.OnClickListener listener) {
        Button action = new Button(parent.getContext());
        action.setText(textRes);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.removeView(bar);
                listener.onClick(v);
            }
        });
        bar.addView(action);
        return this;
    }

    /** Shows the bar over the bottom of the view. */
    public void show() {
        parent.addView(bar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
