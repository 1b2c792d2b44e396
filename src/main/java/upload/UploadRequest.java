/*
 * Builds the multipart body of a file upload for the network layer's Request and returns the
 * answer's text unchanged. The map given at construction decides the parts, and each call to
 * body() builds a new form from it.
 */
package upload;

import com.gclub.global.android.network.Request;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** POSTs files as a multipart form, one part per field name; the answer's body is kept as text. */
public final class UploadRequest extends Request {
    public final Map<String, File> files;

    public UploadRequest(String url, Map<String, File> files) {
        super(url, null);
        this.files = files;
    }

    @Override
    public RequestBody body() {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, File> file : files.entrySet()) {
            // Each part carries the file's own name as its filename. OkHttp reads the bytes from
            // disk only when it writes the body, so a file missing by then fails the send, not
            // this call.
            form.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(file.getValue(), MediaType.get("application/octet-stream")));
        }
        return form.build();
    }

    @Override
    public Object parse(String data) {
        return data;
    }
}
