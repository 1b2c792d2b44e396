/*
 * Builds a multipart form POST that carries one file and runs it synchronously, reporting the
 * outcome as a boolean. The URL and headers come from the Request base class.
 * CronetFlags.Client.execute wraps that boolean in a Response.
 */
package logupload;

import com.gclub.global.android.network.Request;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Uploads one log file to the URL as a multipart POST (form field "file"). */
public final class FileUploadTask extends Request {
    /**
     * One OkHttp client shared by every upload task; it is a separate client from the one
     * NetworkUtils builds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final File file;

    public FileUploadTask(String url, File file, Map<String, List<String>> headers) {
        super(url, headers);
        this.file = file;
    }

    /** Sends the file on the calling thread; true when the server answered 2xx. */
    public boolean upload() {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).post(body);
        // A header name can carry several values, and addHeader keeps them all instead of
        // replacing earlier ones.
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                for (String value : header.getValue()) {
                    builder.addHeader(header.getKey(), value);
                }
            }
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            return response.isSuccessful();
        } catch (IOException | IllegalArgumentException e) {
            // A missing file, a bad URL or a network error surfaces as IOException or
            // IllegalArgumentException and is reported as false instead of being thrown.
            return false;
        }
    }

    @Override
    public Object parse(String data) {
        // Returns the raw body unchanged; upload itself never calls it.
        return data;
    }
}
