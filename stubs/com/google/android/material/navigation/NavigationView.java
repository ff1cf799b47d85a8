// Stand-in for Material's NavigationView: lists the items of its app:menu, and a tap hands the
// item to its listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.alnotro.tails.racing.team.addons.R;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class NavigationView extends LinearLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(MaterialThemeOverlay.wrap(context, attrs, 0, 0), attrs);
        setOrientation(VERTICAL);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationView);
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new android.view.MenuInflater(getContext()).inflate(array.getResourceId(R.styleable.NavigationView_menu, 0), menu);
        array.recycle();
        // Only top-level menu items become rows, each as bare title text with fixed padding;
        // Material's NavigationView also shows icons and the items of submenus.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setTextAppearance(android.R.style.TextAppearance_Material_Subhead);
            row.setPadding(48, 36, 48, 36);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set a tap throws here, where Material's NavigationView
                    // returns false; the listener's result is also ignored, whereas Material uses
                    // it to decide whether to check the item.
                    listener.onNavigationItemSelected(item);
                }
            });
            addView(row);
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
