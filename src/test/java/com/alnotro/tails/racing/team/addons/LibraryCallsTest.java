package com.alnotro.tails.racing.team.addons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;

import androidx.databinding.c_2;

import b.a.n.d_2;

import com.google.android.material.theme.a.a_2;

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
        Context wrapped = a_2.c(context, overlay, 0, 0);
        assertTrue(wrapped instanceof d_2);
        assertEquals(android.R.style.ThemeOverlay_Material_Dark, ((d_2) wrapped).c());
        assertSame(wrapped, a_2.c(wrapped, overlay, 0, 0));

        assertSame(context, a_2.c(context, Robolectric.buildAttributeSet().build(), 0, 0));
    }

    @Test
    public void theDataBinderMapperListsTheBaseAdaptersMapper() {
        List<c_2> dependencies = new DataBinderMapperImpl().a();
        assertEquals(1, dependencies.size());
        assertTrue(dependencies.get(0) instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }
}
