package com.brirevel.kb.inputview.candidate.subcandidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;

import candidate.menu.AiTextAssistantItem;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.R;
import com.brirevel.kb.inputview.candidate.aiassistant.AiAssistantManager;
import com.brirevel.kb.inputview.candidate.aiassistant.api.CategoryData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AiAssistantServer;
import server.AiTextSocketServer;
import server.StandInServer;

/** The AI assistant's rewrite card sends the field's text to the AI text server and shows the rewrite, which copy copies. */
@RunWith(RobolectricTestRunner.class)
public class CandidateRewriteViewTest {
    @Test
    public void theRewriteCardShowsTheServersRewrite() throws Exception {
        List<CategoryData> categories = new Gson().fromJson(
                "[{\"categoryCode\":200,\"categoryName\":\"Rewrite\",\"tone\":[{\"toneCode\":2,\"toneName\":\"Formal\"}]}]",
                new TypeToken<List<CategoryData>>() { }.getType());
        ImeTestHost host = new ImeTestHost().start();
        host.showWindow();
        // The field's text with the caret at its end is what the rewrite request must carry as its
        // text.
        host.field.setText("see you at the game tonight");
        host.field.setSelection(host.field.length());
        CandidateAITextAssistantView assistant;
        StandInServer http = StandInServer.start().route("/ai/assistant", new AiAssistantServer(categories));
        try {
            AiAssistantManager.load(); // the list is kept for the process, so this test's list is loaded first
            PrefUtils.putBoolean(host.ime, "key_ai_writing_privacy_dialog_status", true);
            new AiTextAssistantItem().onClick(new View(host.ime), host.ime.inputController.inputDispatcher, false);
            assistant = ImeTestHost.find(InputViewSwitcher.INSTANCE.inputView, CandidateAITextAssistantView.class);
            assertNotNull(assistant);
            // Waits until the first category is bound, so the entry card clicked later is backed
            // by the Rewrite category.
            ImeTestHost.waitFor(() -> assistant.getCategoryAt(0) != null);
        } finally {
            http.stop();
        }

        // The socket server has a reply only for the exact field text, so a request with other
        // text gets no rewrite.
        AiTextSocketServer ai = AiTextSocketServer.start(
                Map.of("see you at the game tonight", "I look forward to seeing you at the game this evening"));
        try {
            assistant.findViewById(R.id.ai_text_assistant_entry_a_card).performClick();
            CandidateRewriteView panel = ImeTestHost.find(InputViewSwitcher.INSTANCE.inputView, CandidateRewriteView.class);
            assertNotNull(panel);
            Button copy = ImeTestHost.find(panel, Button.class);
            // An enabled copy button is the signal that the reply is shown and mRewrittenText is
            // set.
            ImeTestHost.waitFor(copy::isEnabled);
            assertEquals("I look forward to seeing you at the game this evening", panel.mRewrittenText);
            // The first received message is the rewrite request; scene must be the category name
            // and toneCode its only tone, 2.
            JsonObject request = ai.received().get(0);
            assertEquals("Rewrite", request.get("scene").getAsString());
            assertEquals("see you at the game tonight", request.get("text").getAsString());
            assertEquals(2, request.get("toneCode").getAsInt());

            // The clipboard is read right after the click, so copy must set the primary clip
            // synchronously.
            copy.performClick();
            ClipboardManager clipboard = (ClipboardManager) host.ime.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("I look forward to seeing you at the game this evening",
                    clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            ai.stop();
        }
    }
}
