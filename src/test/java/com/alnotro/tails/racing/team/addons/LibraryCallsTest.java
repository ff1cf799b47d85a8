/*
 * Robolectric checks of two library calls: how MaterialThemeOverlay.wrap decides whether to wrap a
 * context, and which mappers the generated data-binding mapper collects.
 */
package com.alnotro.tails.racing.team.addons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBinderMapper;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void aContextIsWrappedInTheOverlayItsAttributesNameAndLeftAloneOtherwise() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet overlay = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/ThemeOverlay.Material.Dark").build();
        Context wrapped = MaterialThemeOverlay.wrap(context, overlay, 0, 0);
        assertTrue(wrapped instanceof ContextThemeWrapper);
        // The wrapper carries the overlay resolved from the attribute, here the dark Material
        // theme overlay.
        assertEquals(android.R.style.ThemeOverlay_Material_Dark, ((ContextThemeWrapper) wrapped).getThemeResId());
        // Wrapping the wrapper again with the same overlay returns it as it is, because its theme
        // id already matches.
        assertSame(wrapped, MaterialThemeOverlay.wrap(wrapped, overlay, 0, 0));

        // An empty attribute set gives overlay id 0, so the original context comes back unwrapped.
        assertSame(context, MaterialThemeOverlay.wrap(context, Robolectric.buildAttributeSet().build(), 0, 0));
    }

    @Test
    public void theDataBinderMapperListsTheBaseAdaptersMapper() {
        List<DataBinderMapper> dependencies = new DataBinderMapperImpl().collectDependencies();
        // Exactly one dependency is expected.
        assertEquals(1, dependencies.size());
        assertTrue(dependencies.get(0) instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }
}
