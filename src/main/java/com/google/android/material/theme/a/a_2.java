package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import b.a.n.d_2;

import c.d.b.c.b_2;

public class a_2 {
  private static final int[] a =
      new int[] {android.R.attr.theme, b_2.I};
  private static final int[] b = new int[] {b_2.u};

  private static int a(Context context, AttributeSet attrs) {
    TypedArray array = context.obtainStyledAttributes(attrs, a);
    int themeId = array.getResourceId(0, 0);
    int themeOverlayId = array.getResourceId(1, 0);
    array.recycle();

    // Prefer using just the theme associated with the view, otherwise return an overlay.
    return themeId == 0 ? themeOverlayId : themeId;
  }

  private static int b(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray array = context.obtainStyledAttributes(attrs, b, defStyleAttr, defStyleRes);
    int themeOverlayId = array.getResourceId(0, 0);

    array.recycle();

    return themeOverlayId;
  }

  /**
   * Wraps the given context in a conditional theme wrapper using a custom theme overlay id.
   */
  public static Context c(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // The overlay id is read from b_2.u, with the default style attribute and resource as
    // fallbacks. Zero means there is no overlay, and the context is returned unchanged.
    int themeId = b(context, attrs, defStyleAttr, defStyleRes);

    // If the context is already a d_2 whose c() equals this id, wrapping again would only stack
    // identical layers.
    boolean alreadyWrapped =
        (context instanceof d_2) && ((d_2) context).c() == themeId;

    if (themeId != 0 && !alreadyWrapped) {
      Context wrappedContext = new d_2(context, themeId);

      // android:theme wins over b_2.I. It is forced onto the wrapper so its values override the
      // overlay's.
      int themeOverlayId = a(context, attrs);
      if (themeOverlayId != 0) {
        wrappedContext.getTheme().applyStyle(themeOverlayId, /* force= */ true);
      }
      return wrappedContext;
    }

    return context;
  }
}
