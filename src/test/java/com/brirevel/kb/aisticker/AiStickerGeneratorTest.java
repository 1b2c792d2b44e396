/*
 * Checks the AI sticker flow end to end against a StandInServer. setUp encodes a PNG and serves it
 * under /ai/sticker. The test opens the generator overlay from the keyboard, types a prompt,
 * generates, waits for the result overlay and then reloads the history file. The server starts
 * before each test and stops after it, so its route exists only while that test runs.
 */
package com.brirevel.kb.aisticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.aisticker.data.provider.AiStickerDataProvider;
import com.brirevel.kb.aisticker.view.AiStickerGeneratorView;
import com.brirevel.kb.aisticker.view.AiStickerResultView;
import com.brirevel.kb.emotion.R;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Set;

import keyboard.KeyboardWindow;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.AiStickerServer;
import server.StandInServer;
import ui.KeyboardActionListener;

@RunWith(RobolectricTestRunner.class)
public class AiStickerGeneratorTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 bitmap compressed at quality 100 gives real PNG bytes for the server to return
        // as the owl image.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // AiStickerServer gets a set of integers and a map from name to image bytes; the test
        // relies only on the owl entry, which the result URL must end with.
        server = StandInServer.start().route("/ai/sticker",
                new AiStickerServer(Set.of(3, 4, 5, 6), Map.of("owl", png.toByteArray())));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The AI sticker key opens the generator over a field with typed text; a prompt typed in it gives the
     * stand-in's sticker in the result overlay, kept in the history file.
     */
    @Test
    public void promptGivesResultOverlayAndIsKeptInHistory() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        host.showWindow();
        host.type('r', 'e', 'd', ' ', 'r', 'o', 'c', 'k', 'e', 't');
        host.type(KeyboardActionListener.CODE_AI_STICKER);
        View generator = KeyboardWindow.instance.overlayView;
        assertTrue(generator instanceof AiStickerGeneratorView);

        // While the generator is open the keys go into its et_input and not into the host field,
        // which the next two assertions confirm by the field still reading red rocket.
        host.type('s', 'l', 'e', 'e', 'p', 'y', ' ', 'o', 'w', 'l');
        EditText input = generator.findViewById(R.id.et_input);
        assertEquals("sleepy owl", input.getText().toString());
        assertEquals("red rocket", host.field.getText().toString());
        generator.findViewById(R.id.tv_generate).performClick();

        // Generation runs off the test thread, so this polls until the overlay is a result view
        // and that view has reached its Result state rather than an earlier one.
        ImeTestHost.waitFor(() -> KeyboardWindow.instance.overlayView instanceof AiStickerResultView
                && ((AiStickerResultView) KeyboardWindow.instance.overlayView).getCurrentState() instanceof AiStickerResultView.State.Result);
        AiStickerResultView result = (AiStickerResultView) KeyboardWindow.instance.overlayView;
        assertTrue(result.isShown());
        assertTrue(((AiStickerResultView.State.Result) result.getCurrentState()).getUrl().endsWith("/ai/sticker/image/owl.png"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_send).getVisibility());

        // Clearing the in-memory list first means a size of 1 after loading can only come from the
        // history file.
        AiStickerDataProvider.history.clear();
        AiStickerDataProvider.INSTANCE.loadHistoryFromFile();
        assertEquals(1, AiStickerDataProvider.history.size());
        assertEquals("sleepy owl", AiStickerDataProvider.history.get(0).prompt);
    }
}
