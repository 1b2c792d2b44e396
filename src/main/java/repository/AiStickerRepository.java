/*
 * Keeps the sticker generator's state in static fields shared by the whole process. It persists
 * two things: the chosen category's id to preferences, and the history list as JSON.
 */
package repository;

import com.brirevel.kb.aisticker.data.model.AiStickerCategory;
import com.brirevel.kb.aisticker.data.provider.AiStickerDataProvider;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/** The AI sticker generator's state: the category chosen, the last prompt and who hears of results. */
public final class AiStickerRepository {
    /** Where a generation's outcome goes; called on the main thread. */
    public interface GenerateCallback {
        void onImageReady(String imageUrl);

        void onError(String message);

        void showLoading();
    }

    /** Told when a generation starts. */
    public interface GenerateListener {
        void onResultStarted(boolean started);
    }

    public static AiStickerCategory selectedCategory;
    public static GenerateListener generateListener;
    /**
     * generateStartTime and lastPrompt are plain static fields; nothing here sets or reads them.
     */
    public static long generateStartTime;
    public static String lastPrompt;

    private AiStickerRepository() {
    }

    /** Makes the category the one prompts are sent with, and keeps its id for the next opening. */
    public static void selectCategory(AiStickerCategory category) {
        selectedCategory = category;
        // Only the id is persisted; the category object itself lives in selectedCategory until the
        // process ends.
        PrefUtils.putInt(AppContext.context, category.id, "ai_sticker_selected_category_id");
    }

    /** Writes the history (most recent first) to the file it is loaded from. */
    public static void saveHistory() throws IOException {
        String json;
        // Gson walks the history under the provider's lock, so code that locks the same object
        // can't change it mid-way. The file write happens after the lock is released.
        synchronized (AiStickerDataProvider.INSTANCE) {
            json = new Gson().toJson(AiStickerDataProvider.history);
        }
        File file = new File(AiStickerDataProvider.getStickerDirPath());
        // FileOutputStream replaces the file's old content. A failed open or write throws
        // IOException to the caller, and try-with-resources still closes the stream.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }
}
