/*
 * Bridges OkHttp's socket callbacks, which arrive off the main thread, to the generator view.
 * Every callback posts to the view and checks canceled inside the posted block, so a cancel that
 * comes between the callback and the run still wins. started is only touched inside posted blocks
 * on the main thread. canceled is volatile because other threads set and read it. showError itself
 * sets canceled, so after one error nothing further is shown.
 */
package com.brirevel.kb.inputview.candidate.aiassistant.view;

import com.brirevel.kb.R;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Hears one generation request's socket (see aiservice.AiServiceClient) and shows its result in the
 * generator on the main thread: the first text opens the result page, text is shown as it comes,
 * a normal close ends it, a failure or another close code opens the error page. Once canceled it
 * shows nothing more.
 */
public final class TextGeneratorListener extends WebSocketListener {
    private static final int NORMAL_CLOSURE = 1000;

    public final AiTextGeneratorView view;
    /**
     * Set by the owner to drop a request and by showError; it is checked on the main thread before
     * any change to the view.
     */
    public volatile boolean canceled;
    private boolean started;

    public TextGeneratorListener(AiTextGeneratorView view) {
        this.view = view;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        view.post(() -> {
            if (canceled) {
                return;
            }
            if (!started) {
                started = true;
                view.showPage(AiTextGeneratorView.PageState.ResultPage.INSTANCE);
            }
            // The buffer always keeps the full text, so the non-streaming path can redraw it whole
            // on each message.
            view.getResultBuffer().append(text);
            // When the stream helper is enabled and has a consumer, only the new piece is passed
            // on; otherwise the whole buffer is set again.
            if (view.getStreamHelper().enabled && view.getStreamHelper().textConsumer != null) {
                view.getStreamHelper().append(text);
            } else {
                view.getResultTextView().setText(view.getResultBuffer());
            }
        });
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answers the server's close right away with a normal close, on the socket's thread and
        // whatever the code was.
        webSocket.close(NORMAL_CLOSURE, null);
        if (code == NORMAL_CLOSURE) {
            view.post(() -> {
                if (canceled) {
                    return;
                }
                if (!started) {
                    // Closed without any text: nothing was generated.
                    showError(reason);
                } else {
                    view.getStreamHelper().finish();
                }
            });
        } else {
            view.post(() -> {
                if (!canceled) {
                    showError(reason);
                }
            });
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        final String serverMsg = String.valueOf(t.getMessage());
        view.post(() -> {
            if (!canceled) {
                showError(serverMsg);
            }
        });
    }

    private void showError(String serverMsg) {
        canceled = true;
        String showMsg = view.getResources().getString(R.string.ai_writing_server_error_tips);
        // A null server message is passed to the error page as empty.
        view.showPage(new AiTextGeneratorView.PageState.ErrorViewPage(showMsg, serverMsg != null ? serverMsg : ""));
    }
}
