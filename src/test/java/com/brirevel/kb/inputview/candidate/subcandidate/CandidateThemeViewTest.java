/*
 * Checks that picking a built-in skin in the theme panel applies it. Fresco is started with heap
 * buffers, the panel is shown and laid out at a fixed size, and the row at adapter position 2 is
 * checked to be the "black" skin before it is clicked. ThemeManager's saved theme id, its current
 * theme, the item's selected flag and the adapter's selected position must then all agree.
 */
package com.brirevel.kb.inputview.candidate.subcandidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.ImeTestHost;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sn.SkinItem;
import theme.ThemeManager;

/** The theme panel lists the built-in skins; picking one applies it as the keyboard's theme. */
@RunWith(RobolectricTestRunner.class)
public class CandidateThemeViewTest {
    @Test
    public void pickingASkinAppliesIt() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        // The skin previews are Fresco views; the test host has no native memory, so plain buffers.
        Fresco.initialize(host.ime, ImagePipelineConfig.newBuilder(host.ime)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        host.showWindow();
        InputViewSwitcher.INSTANCE.showThemeView();
        // Runs posted work so the panel is in the input view before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        CandidateThemeView panel = ImeTestHost.find(InputViewSwitcher.INSTANCE.inputView, CandidateThemeView.class);
        assertNotNull(panel);
        // The fixed-size layout binds the recycler rows, so position 2 has a view holder to click.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 1600);

        // Row: the add item, then the built-in skins.
        SkinItem black = (SkinItem) panel.downloadAdapter.getItem(2);
        // Position 2 is the second built-in skin after the add item at 0; the id check fails fast
        // if the list order changes.
        assertEquals("black", black.id);
        panel.downloadRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The saved theme id and the loaded current theme are checked apart, so the pick must both
        // record the theme and load it.
        assertEquals("black", ThemeManager.getInstance().getThemeId());
        assertEquals("black", ThemeManager.getInstance().currentTheme.id);
        assertTrue(black.isSelected());
        // Selection is tracked both on the item and as the adapter's index, and both must point at
        // the clicked row.
        assertEquals(2, panel.downloadAdapter.selectedPosition);
    }
}
