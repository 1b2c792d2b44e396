/*
 * Tests that clicking AiTextAssistantItem opens the CandidateAITextAssistantView, which then fills
 * from the categories a local server returns for /ai/assistant. Two categories are parsed with
 * Gson and served; after polling, the panel's categories are read back by index. The keyboard
 * window is shown first so the panel is attached. The consent flag is set beforehand so the click
 * goes straight to the panel.
 */
package candidate.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.inputview.candidate.aiassistant.api.CategoryData;
import com.brirevel.kb.inputview.candidate.subcandidate.CandidateAITextAssistantView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AiAssistantServer;
import server.StandInServer;

/** The toolbar's AI text assistant (after consent) opens the panel, which shows the server's categories. */
@RunWith(RobolectricTestRunner.class)
public class AiTextAssistantItemTest {
    @Test
    public void theItemOpensThePanelWithTheServersCategories() throws Exception {
        List<CategoryData> categories = new Gson().fromJson(
                "[{\"categoryCode\":100,\"categoryName\":\"Grammar\"},{\"categoryCode\":300,\"categoryName\":\"Generate\"}]",
                new TypeToken<List<CategoryData>>() { }.getType());
        StandInServer server = StandInServer.start().route("/ai/assistant", new AiAssistantServer(categories));
        // The finally block stops the server even when an assertion fails, so it does not keep
        // running into later tests.
        try {
            ImeTestHost host = new ImeTestHost().start();
            host.showWindow();
            PrefUtils.putBoolean(host.ime, "key_ai_writing_privacy_dialog_status", true);
            new AiTextAssistantItem().onClick(new View(host.ime), host.ime.inputController.inputDispatcher, false);

            CandidateAITextAssistantView panel =
                    ImeTestHost.find(InputViewSwitcher.INSTANCE.inputView, CandidateAITextAssistantView.class);
            assertNotNull(panel);
            // The categories arrive asynchronously, so up to 100 tries of 50 ms, each idling the
            // looper, wait for the first one.
            for (int i = 0; i < 100 && panel.getCategoryAt(0) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Grammar", panel.getCategoryAt(0).getCategoryName());
            assertEquals(300, panel.getCategoryAt(1).getCategoryCode());
            assertEquals("/ai/assistant", server.received().get(0).path);
        } finally {
            server.stop();
        }
    }
}
