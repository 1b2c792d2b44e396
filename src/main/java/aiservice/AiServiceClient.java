/*
 * Builds one AI text request per call. connect opens the socket, sends the request as a single
 * JSON text frame and returns the socket, so the caller can close or cancel it. Replies reach the
 * caller's listener. generateRequestId supplies a random UUID string to tag each request.
 */
package aiservice;

import com.brirevel.kb.inputview.candidate.aiassistant.api.ToneData;
import com.google.gson.JsonObject;

import java.util.UUID;

import app.tasks.Constants;
import network.NetworkUtils;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The AI text server's client. A request opens a WebSocket on {@link Constants.Links#aiTextUrl}
 * and sends one JSON message (requestId, scene, toneCode, toneName, text, extra); the server
 * answers with text frames holding the result piece by piece and closes with code 1000 when done
 * (another code, with a reason, on failure).
 */
public final class AiServiceClient {
    private AiServiceClient() {
    }

    public static String generateRequestId() {
        return UUID.randomUUID().toString();
    }

    public static WebSocket connect(String requestId, String scene, ToneData tone, String text,
            WebSocketListener listener, String extra) {
        // The send follows right after the socket is created; OkHttp queues messages sent before
        // the connection opens and delivers them once it does.
        WebSocket socket = NetworkUtils.newWebSocket(Constants.Links.aiTextUrl, listener);
        JsonObject request = new JsonObject();
        request.addProperty("requestId", requestId);
        request.addProperty("scene", scene);
        // tone must not be null, since its code and name are read directly.
        request.addProperty("toneCode", tone.getToneCode());
        request.addProperty("toneName", tone.getToneName());
        request.addProperty("text", text);
        request.addProperty("extra", extra);
        socket.send(request.toString());
        return socket;
    }
}
