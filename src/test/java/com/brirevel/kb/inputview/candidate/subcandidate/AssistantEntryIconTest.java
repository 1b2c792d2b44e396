package com.brirevel.kb.inputview.candidate.subcandidate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;

import candidate.menu.AiTextAssistantItem;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.R;
import com.brirevel.kb.inputview.candidate.aiassistant.api.CategoryData;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AiAssistantServer;
import server.ImageServer;
import server.StandInServer;

/** The AI assistant's entries show the icons that the category list names, loaded from their URLs. */
@RunWith(RobolectricTestRunner.class)
public class AssistantEntryIconTest {
    @Test
    public void entryShowsTheCategorysIcon() throws Exception {
        List<CategoryData> categories = new Gson().fromJson(
                "[{\"categoryCode\":200,\"categoryName\":\"Rewrite\",\"icon\":\"http://127.0.0.1:18765/img/rewrite.png\"}]",
                new TypeToken<List<CategoryData>>() { }.getType());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 8 by 8 ARGB bitmap compressed to PNG gives real image bytes for Glide to decode;
        // PNG ignores the quality of 100.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ImeTestHost host = new ImeTestHost().start();
        host.showWindow();
        StandInServer http = StandInServer.start()
                .route("/ai/assistant", new AiAssistantServer(categories))
                .route("/img", new ImageServer(Map.of("/img/rewrite.png", png.toByteArray())));
        try {
            // The pref is stored before the click, since the assistant view is looked up right
            // after it with no dialog step in between.
            PrefUtils.putBoolean(host.ime, "key_ai_writing_privacy_dialog_status", true);
            new AiTextAssistantItem().onClick(new View(host.ime), host.ime.inputController.inputDispatcher, false);
            CandidateAITextAssistantView assistant = ImeTestHost.find(InputViewSwitcher.INSTANCE.inputView, CandidateAITextAssistantView.class);
            assertNotNull(assistant);
            ImageView icon = assistant.findViewById(R.id.ai_text_assistant_icon_a);
            // The icon arrives over HTTP after the view is shown, so the test polls for a
            // GlideDrawable rather than asserting at once.
            ImeTestHost.waitFor(() -> icon.getDrawable() instanceof GlideDrawable);

            assertTrue(icon.getDrawable() instanceof GlideDrawable);
            // The request log ties the loaded drawable to the category's icon path rather than to
            // some other image.
            assertTrue(http.received().stream().anyMatch(r -> r.path.equals("/img/rewrite.png")));
        } finally {
            http.stop();
        }
    }
}
