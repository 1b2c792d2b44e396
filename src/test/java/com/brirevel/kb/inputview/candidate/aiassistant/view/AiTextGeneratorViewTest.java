/*
 * Runs the AI writing assistant in the started keyboard with two servers in turn. First an HTTP
 * StandInServer serves one category, Generate with tone 4, while AiAssistantManager loads it and
 * the assistant panel fills. That server is stopped, and AiTextSocketServer then answers the
 * prompt cat. The test opens the generator from the panel's card, types the prompt through the
 * keys, generates, waits for Apply and applies the answer to the field.
 */
package com.brirevel.kb.inputview.candidate.aiassistant.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;

import candidate.menu.AiTextAssistantItem;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.R;
import com.brirevel.kb.inputview.candidate.aiassistant.AiAssistantManager;
import com.brirevel.kb.inputview.candidate.aiassistant.api.CategoryData;
import com.brirevel.kb.inputview.candidate.subcandidate.CandidateAITextAssistantView;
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

/** The AI assistant's generator card opens the generator; its prompt goes to the AI text server and Apply puts the answer in the field. */
@RunWith(RobolectricTestRunner.class)
public class AiTextGeneratorViewTest {
    @Test
    public void theGeneratorCardSendsThePromptAndApplyPutsTheAnswerInTheField() throws Exception {
        // Parsed into the same CategoryData list the server returns, so tone code 4 is what the
        // later request has to carry.
        List<CategoryData> categories = new Gson().fromJson(
                "[{\"categoryCode\":300,\"categoryName\":\"Generate\",\"tone\":[{\"toneCode\":4,\"toneName\":\"Friendly\"}]}]",
                new TypeToken<List<CategoryData>>() { }.getType());
        ImeTestHost host = new ImeTestHost().start();
        host.showWindow();
        host.field.setText("Note: ");
        // The cursor is put at the end so that the applied answer lands after the existing text.
        host.field.setSelection(host.field.length());
        CandidateAITextAssistantView panel;
        StandInServer http = StandInServer.start().route("/ai/assistant", new AiAssistantServer(categories));
        try {
            AiAssistantManager.load(); // the list is kept for the process, so this test's list is loaded first
            // Set before the click so the item goes straight on to the panel.
            PrefUtils.putBoolean(host.ime, "key_ai_writing_privacy_dialog_status", true);
            new AiTextAssistantItem().onClick(new View(host.ime), host.ime.inputController.inputDispatcher, false);
            // find searches the input view tree for the panel; null means the click did not add
            // it.
            panel = ImeTestHost.find(InputViewSwitcher.INSTANCE.inputView, CandidateAITextAssistantView.class);
            assertNotNull(panel);
            // Categories arrive asynchronously, so the wait sits inside the try to keep the HTTP
            // server up until the first category is present.
            ImeTestHost.waitFor(() -> panel.getCategoryAt(0) != null);
        } finally {
            http.stop();
        }

        // The map pairs a prompt with the answer the socket server sends back.
        AiTextSocketServer ai = AiTextSocketServer.start(Map.of("cat", "Cats nap in the sun all day"));
        try {
            panel.findViewById(R.id.ai_text_assistant_entry_a_card).performClick();
            AiTextGeneratorView generator = (AiTextGeneratorView) InputViewSwitcher.INSTANCE.aiTextGeneratorView;
            assertNotNull(generator);
            host.type('c', 'a', 't'); // the keys type into the generator's prompt
            assertEquals("cat", generator.<AiGeneratorEditText>findViewById(R.id.textGeneratorInput).getText().toString());
            generator.findViewById(R.id.generateBtnBg).performClick();

            View apply = generator.findViewById(R.id.applyBtnBg);
            // Apply becomes visible only once the answer has arrived, so its visibility is the
            // wait condition.
            ImeTestHost.waitFor(() -> apply.getVisibility() == View.VISIBLE);
            assertEquals("Cats nap in the sun all day", generator.getResultTextView().getText().toString());
            JsonObject request = ai.received().get(0);
            assertEquals("TextGenerator", request.get("scene").getAsString());
            assertEquals(4, request.get("toneCode").getAsInt());

            apply.performClick();
            assertEquals("Note: Cats nap in the sun all day", host.field.getText().toString());
            // After applying, the switcher no longer holds the generator view.
            assertNull(InputViewSwitcher.INSTANCE.aiTextGeneratorView);
        } finally {
            ai.stop();
        }
    }
}
