/*
 * Keeps an in-memory, newest-first list of AI sticker history entries, capped at MAX_HISTORY_NUM,
 * which addEntry updates and loadHistoryFromFile fills from JSON text read at getStickerDirPath().
 * Both methods lock on this object and post events through EventDispatcher so listeners can
 * refresh.
 */
package com.brirevel.kb.aisticker.data.provider

import androidx.annotation.WorkerThread
import app.tasks.AppContext as AppContextHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brirevel.kb.aisticker.data.model.AiStickerLocalEntry
import com.brirevel.kb.util.DebugFlags
import common.EventDispatcher
import common.FileUtils
import app.errorlog.ExceptionReporter as ExceptionCollector
import events.HistoryChangedEvent
import events.HistoryLoadedEvent
import java.io.File

object AiStickerDataProvider {

    /**
     * Shared mutable list, newest first; index 0 is the most recent entry.
     */
    @JvmField
    val history = ArrayList<AiStickerLocalEntry>()

    /**
     * Set to true once loading ends, whether the file was empty, parsed or threw.
     */
    @JvmField
    var historyLoaded = false

    @JvmField
    val gson = Gson()

    const val MAX_HISTORY_NUM: Int = 40

    @JvmStatic
    fun getStickerDirPath(): String =
        AppContextHolder.APP_CONTEXT.filesDir.absolutePath + File.separator + "ai_sticker"

    @Synchronized
    fun addEntry(entry: AiStickerLocalEntry) {
        // Drops any equal copies first, so re-adding an existing entry moves it to the front
        // instead of duplicating it.
        history.removeAll { it == entry }
        history.add(0, entry)
        // With 40 entries, adding a new one makes 41 and the oldest (last) one is removed here; a
        // re-added entry keeps the size unchanged.
        while (history.size > MAX_HISTORY_NUM) {
            history.removeAt(history.size - 1)
        }
        EventDispatcher.INSTANCE.post(HistoryChangedEvent(), false)
    }

    @WorkerThread
    @Synchronized
    fun loadHistoryFromFile() {
        try {
            val content = FileUtils.readFileToString(getStickerDirPath())
            // A missing or empty result counts as an empty history rather than an error.
            if (content.isNullOrEmpty()) {
                history.clear()
                historyLoaded = true
                EventDispatcher.INSTANCE.post(HistoryLoadedEvent(), false)
                return
            }
            val entries: List<AiStickerLocalEntry>? =
                gson.fromJson(content, object : TypeToken<List<AiStickerLocalEntry>>() {}.type)
            history.clear()
            if (entries != null) {
                // Entries with a null or empty sendUrl are skipped, then at most the first 40
                // remaining are kept.
                history.addAll(
                    entries
                        .filter { !it.sendUrl.isNullOrEmpty() }
                        .take(MAX_HISTORY_NUM)
                )
            }
            historyLoaded = true
            if (DebugFlags.DEBUG) {
                history.size
            }
            EventDispatcher.INSTANCE.post(HistoryLoadedEvent(), false)
        } catch (e: Exception) {
            // On a read or parse failure, the history is emptied and marked loaded, but no
            // HistoryLoadedEvent is posted.
            ExceptionCollector.report("com/brirevel/kb/aisticker/data/provider/AiStickerDataProvider", "loadHistoryFromFile", e)
            if (DebugFlags.DEBUG) {
                e.message
            }
            history.clear()
            historyLoaded = true
        }
    }
}
