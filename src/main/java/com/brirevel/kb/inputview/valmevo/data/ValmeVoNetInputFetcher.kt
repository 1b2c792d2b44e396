/*
 * fetch runs on Dispatchers.IO. It builds a GET URL with the word and the request time as query
 * parameters and maps each string in the reply to a ShowEventDispatcher.Item, in the server's
 * order. An empty word, a null body, a JSON null or malformed JSON all give an empty list.
 */
package com.brirevel.kb.inputview.valmevo.data

import app.tasks.Constants
import app.valmevo.view.ShowEventDispatcher
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.NetworkUtils
import java.net.URLEncoder

/**
 * Fetches the completions of a typed word for the ValmeVo row from the server
 * (Constants.Links.valmeVoSugUrl), which answers a JSON array of strings.
 */
class ValmeVoNetInputFetcher {
    private val gson = Gson()

    /** The completions of word, asked off the main thread; empty for an empty word or a failure. */
    suspend fun fetch(word: String, requestTime: Long): List<ShowEventDispatcher.Item> = withContext(Dispatchers.IO) {
        if (word.isEmpty()) return@withContext emptyList()
        // The word is URL-encoded as UTF-8, so "a b" goes out as q=a+b; the time goes out as
        // given.
        val url = Constants.Links.valmeVoSugUrl + "?q=" + URLEncoder.encode(word, "UTF-8") + "&t=" + requestTime
        val body = NetworkUtils.get(url, null) ?: return@withContext emptyList()
        try {
            // Gson returns null for a JSON null reply, and that null maps to an empty list here
            // too.
            gson.fromJson(body, Array<String>::class.java)?.map { ShowEventDispatcher.Item(it) } ?: emptyList()
        } catch (e: JsonSyntaxException) {
            emptyList()
        }
    }
}
