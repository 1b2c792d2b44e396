/*
 * Exposes one static Client. Its fromNetwork runs a library Request as a blocking GET through
 * NetworkUtils and parses the body with the request's own parse. Its execute runs a
 * FileUploadTask. ClientFactory separately holds the network library's HttpClient, which
 * NetworkUtils.execute uses.
 */
package network;

import com.gclub.global.android.network.Request;
import com.gclub.global.android.network.Response;

/** The app's shared HTTP client; plugins take it too, for their own requests. */
public final class CronetFlags {
    public static final Client client = new Client();
    /** Whether requests go through Cronet; they never do here, OkHttp serves them all. */
    public static boolean enabled;

    /** The client of the network library, as the emoji banner loader takes it. */
    public static final class ClientFactory {
        private static final com.gclub.global.android.network.HttpClient HTTP_CLIENT = new com.gclub.global.android.network.HttpClient();

        public static com.gclub.global.android.network.HttpClient getClient() {
            return HTTP_CLIENT;
        }
    }

    /** Hands out the shared client. */
    public static final class HttpClientHolder {
        public static Client getClient() {
            return client;
        }
    }

    private CronetFlags() {
    }

    public static final class Client {
        /** Runs the request on the calling thread (not the main one) and parses a 2xx body. */
        public Response fromNetwork(Request request) {
            // Only url and headers are taken from the request, so this call is always a GET.
            String body = NetworkUtils.get(request.url, request.headers);
            if (body == null) {
                // On failure no body is passed on and parse is skipped.
                return new Response(false, null);
            }
            return new Response(true, request.parse(body));
        }

        /** Uploads the task's file on the calling thread (not the main one). */
        public Response execute(logupload.FileUploadTask task) {
            // The Response carries only whether the upload got a 2xx answer; no body is read.
            return new Response(task.upload(), null);
        }
    }
}
