/*
 * Runs one grammar check at a time over a WebSocket from AiServiceClient and streams the growing
 * result to the callbacks. check cancels any earlier request, clears the text buffer and opens a
 * socket using the grammar category's first tone. CheckListener posts every event to the main
 * thread, where it is ignored unless its socket is still the current one. Pieces are appended to
 * text; a normal close with text ends in onShowTextDone, and any other ending runs errorCallback.
 * socket and text have no lock, so this relies on check and cancel also running on the main
 * thread.
 */
package app.grammar;

import android.os.Handler;
import android.os.Looper;

import com.brirevel.kb.inputview.candidate.aiassistant.AiAssistantManager;
import com.brirevel.kb.inputview.candidate.aiassistant.api.CategoryData;
import com.brirevel.kb.inputview.candidate.aiassistant.api.ToneData;

import java.util.List;

import aiservice.AiServiceClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Checks a text's grammar on the AI text server (scene "GrammarCheck", in the grammar category's
 * tone). The corrected text streams in piece by piece; the callbacks hear it on the main thread.
 */
public final class GrammarChecker {
    /** The grammar check category among the AI assistant's categories. */
    public static final int CATEGORY_GRAMMAR = 100;
    /**
     * The standard WebSocket normal-closure status, used both to answer the server's close and to
     * decide whether the check succeeded.
     */
    private static final int NORMAL_CLOSURE = 1000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Told of the corrected text as it grows. */
    public interface TextCallback {
        /** The corrected text so far (stored, not shown). */
        void onTextChanged(String showText);

        /** The corrected text so far, to show. */
        void onShowText(String showText);

        /** The whole corrected text, once the server has finished. */
        void onShowTextDone(String finalText);
    }

    /** Told when the first text has come, so the loading state ends. */
    public interface StateCallback {
        void onHideLoading(String showText);
    }

    private final TextCallback textCallback;
    private final StateCallback stateCallback;
    private final Runnable errorCallback;
    /**
     * Accumulates the pieces of the current check only; check empties it before each new request.
     */
    private final StringBuilder text = new StringBuilder();
    /** The request in flight; null when none. */
    private WebSocket socket;

    /** errorCallback runs when the check cannot be made or fails. */
    public GrammarChecker(TextCallback textCallback, StateCallback stateCallback, Runnable errorCallback) {
        this.textCallback = textCallback;
        this.stateCallback = stateCallback;
        this.errorCallback = errorCallback;
    }

    /** Sends the text for checking; an earlier check still running is dropped. */
    public void check(String content) {
        // Cancelling first makes the old socket non-current, so any of its callbacks still queued
        // are dropped by the identity check.
        cancel();
        text.setLength(0);
        ToneData tone = findTone();
        // Without categories or a grammar tone, errorCallback runs at once on the calling thread
        // rather than being posted.
        if (tone == null) {
            errorCallback.run();
            return;
        }
        socket = AiServiceClient.connect(AiServiceClient.generateRequestId(), "GrammarCheck", tone, content,
                new CheckListener(), "");
    }

    /** Drops the check in flight; its callbacks are not told anything more. */
    public void cancel() {
        if (socket != null) {
            socket.cancel();
            socket = null;
        }
    }

    private static ToneData findTone() {
        List<CategoryData> categories = AiAssistantManager.getCategoryList();
        if (categories == null) {
            return null;
        }
        for (CategoryData category : categories) {
            List<ToneData> tones = category.getTone();
            // The first grammar category with at least one tone wins, and its first tone is taken;
            // a grammar category with a null or empty tone list is passed over for a later one.
            if (category.getCategoryCode() == CATEGORY_GRAMMAR && tones != null && !tones.isEmpty()) {
                return tones.get(0);
            }
        }
        return null;
    }

    /** Hears one request; once another request or a cancel replaced it, it tells nothing. */
    private final class CheckListener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String piece) {
            // Listener callbacks arrive on OkHttp's thread; posting moves them to the main thread,
            // where socket and text are read and written.
            MAIN.post(() -> {
                if (webSocket != socket) {
                    return;
                }
                // Measured before the append, so onHideLoading fires for the first non-empty
                // piece; an empty piece leaves text empty, and the next piece still counts as
                // first.
                boolean first = text.length() == 0;
                text.append(piece);
                String shown = text.toString();
                textCallback.onTextChanged(shown);
                if (first) {
                    stateCallback.onHideLoading(shown);
                }
                textCallback.onShowText(shown);
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the server's close handshake at once on the socket thread, even for a socket
            // that has already been replaced.
            webSocket.close(NORMAL_CLOSURE, null);
            MAIN.post(() -> {
                if (webSocket != socket) {
                    return;
                }
                socket = null;
                // Example: code 1000 after the pieces "He" and "llo" gives
                // onShowTextDone("Hello"); code 1000 with no pieces, or any other code, runs
                // errorCallback.
                if (code == NORMAL_CLOSURE && text.length() != 0) {
                    textCallback.onShowTextDone(text.toString());
                } else {
                    errorCallback.run();
                }
            });
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            MAIN.post(() -> {
                // A failure caused by cancel is ignored here, because cancel has already set
                // socket to null.
                if (webSocket == socket) {
                    socket = null;
                    errorCallback.run();
                }
            });
        }
    }
}
