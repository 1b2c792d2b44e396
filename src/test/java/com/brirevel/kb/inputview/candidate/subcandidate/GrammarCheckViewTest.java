package com.brirevel.kb.inputview.candidate.subcandidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.ImeTestHost;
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

/** The AI assistant's grammar card sends the field's text to the AI text server and shows the corrected text, which copy copies
 * and apply puts in the field (undo puts the text back). */
@RunWith(RobolectricTestRunner.class)
public class GrammarCheckViewTest {
    @Test
    public void theGrammarCardShowsTheServersCorrection() throws Exception {
        // The category list is loaded before the host starts, since checkFieldText reads it
        // through AiAssistantManager.getCategoryList.
        loadGrammarCategory();
        // Started before the host and stopped in finally, so the socket server is stopped even
        // when an assertion fails.
        AiTextSocketServer ai = AiTextSocketServer.start(Map.of("i has a apple", "I have an apple"));
        try {
            ImeTestHost host = new ImeTestHost().start();
            CandidateGrammarCheckView panel = checkFieldText(host, "i has a apple", "I have an apple");
            assertEquals("I have an apple", panel.contentText.getText().toString());
            assertEquals("I have an apple", panel.getCheckedText());
            // The first received message must carry the Grammar category's scene, the field's text
            // and its only tone, 7.
            JsonObject request = ai.received().get(0);
            assertEquals("GrammarCheck", request.get("scene").getAsString());
            assertEquals("i has a apple", request.get("text").getAsString());
            assertEquals(7, request.get("toneCode").getAsInt());

            panel.copyButton.performClick();
            ClipboardManager clipboard = (ClipboardManager) host.ime.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("I have an apple", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            ai.stop();
        }
    }

    @Test
    public void applyPutsTheCorrectionInTheFieldAndUndoPutsTheTextBack() throws Exception {
        loadGrammarCategory();
        AiTextSocketServer ai = AiTextSocketServer.start(Map.of("i has a apple", "I have an apple"));
        try {
            ImeTestHost host = new ImeTestHost().start();
            CandidateGrammarCheckView panel = checkFieldText(host, "i has a apple", "I have an apple");
            // Apply must be visible once the correction is shown, before any click.
            assertEquals(View.VISIBLE, panel.applyButton.getVisibility());

            // The same button is clicked twice: the first click puts the correction in the field,
            // the second puts the original text back.
            panel.applyButton.performClick();
            assertEquals("I have an apple", host.field.getText().toString());

            panel.applyButton.performClick();
            assertEquals("i has a apple", host.field.getText().toString());
        } finally {
            ai.stop();
        }
    }

    /** Loads the assistant's categories (one grammar card, tone 7) from the stand-in server. */
    private static void loadGrammarCategory() throws Exception {
        // One category with a single tone, so index 0 in checkFieldText and tone 7 in the request
        // both follow from this JSON.
        List<CategoryData> categories = new Gson().fromJson(
                "[{\"categoryCode\":100,\"categoryName\":\"Grammar\",\"tone\":[{\"toneCode\":7,\"toneName\":\"Correct\"}]}]",
                new TypeToken<List<CategoryData>>() { }.getType());
        StandInServer http = StandInServer.start().route("/ai/assistant", new AiAssistantServer(categories));
        try {
            // load runs while the server is up; the finally stops the server even if load throws.
            AiAssistantManager.load();
        } finally {
            http.stop();
        }
    }

    /** Puts {@code text} in the field, opens the grammar card on it and waits until it shows {@code corrected}. */
    private static CandidateGrammarCheckView checkFieldText(ImeTestHost host, String text, String corrected) throws Exception {
        host.showWindow();
        host.field.setText(text);
        host.field.setSelection(host.field.length());

        // Opens the card through the static click handler with the first loaded category, the
        // Grammar one, instead of tapping the assistant's entry.
        CandidateAITextAssistantView.onCategoryClick(AiAssistantManager.getCategoryList().get(0));

        CandidateGrammarCheckView panel =
                ImeTestHost.find(InputViewSwitcher.INSTANCE.inputView, CandidateGrammarCheckView.class);
        assertNotNull(panel);
        // Both conditions are needed: copy being enabled alone does not prove the shown text is
        // the expected correction.
        ImeTestHost.waitFor(() -> panel.copyButton.isEnabled()
                && corrected.equals(panel.contentText.getText().toString()));
        return panel;
    }
}
