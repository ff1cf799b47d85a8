package com.google.android.material.theme.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class MaterialThemeOverlay {
  private static final int[] ANDROID_THEME_OVERLAY_ATTRS =
      new int[] {android.R.attr.theme, R.attr.theme};
  private static final int[] MATERIAL_THEME_OVERLAY_ATTR = new int[] {R.attr.materialThemeOverlay};

  private static int obtainAndroidThemeOverlayId(Context context, AttributeSet attrs) {
    TypedArray array = context.obtainStyledAttributes(attrs, ANDROID_THEME_OVERLAY_ATTRS);
    int themeId = array.getResourceId(0, 0);
    int themeOverlayId = array.getResourceId(1, 0);
    array.recycle();

    // Prefer using just the theme associated with the view, otherwise return an overlay.
    return themeId == 0 ? themeOverlayId : themeId;
  }

  private static int obtainMaterialThemeOverlayId(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray array = context.obtainStyledAttributes(
        attrs, MATERIAL_THEME_OVERLAY_ATTR, defStyleAttr, defStyleRes);
    int themeOverlayId = array.getResourceId(0, 0);

    array.recycle();

    return themeOverlayId;
  }

  /**
   * Wraps the given context in a conditional theme wrapper using a custom theme overlay id.
   */
  public static Context wrap(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // The overlay id is read from R.attr.materialThemeOverlay, with the default style attribute
    // and resource as fallbacks. Zero means there is no overlay, and the context is returned
    // unchanged.
    int themeId = obtainMaterialThemeOverlayId(context, attrs, defStyleAttr, defStyleRes);

    // If the context is already a ContextThemeWrapper with this theme, wrapping again would only
    // stack identical layers.
    boolean alreadyWrapped =
        (context instanceof ContextThemeWrapper)
            && ((ContextThemeWrapper) context).getThemeResId() == themeId;

    if (themeId != 0 && !alreadyWrapped) {
      Context wrappedContext = new ContextThemeWrapper(context, themeId);

      // android:theme wins over R.attr.theme. It is forced onto the wrapper so its values
      // override the overlay's.
      int themeOverlayId = obtainAndroidThemeOverlayId(context, attrs);
      if (themeOverlayId != 0) {
        wrappedContext.getTheme().applyStyle(themeOverlayId, /* force= */ true);
      }
      return wrappedContext;
    }

    return context;
  }
}
