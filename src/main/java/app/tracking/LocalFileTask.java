/*
 * Turns a JSON text into a location string when called. A mode of 1 or 2 selects a local page: the
 * JSON folder name is joined under an app external-storage directory with a fixed file name. For
 * that mode, a result comes back only if the file exists, as a fixed prefix plus the file's
 * absolute path. Mode 3 returns a field of the JSON unchanged.
 */
package app.tracking;

import android.util.Base64;

import com.minovik.business.AppGlobals;
import com.brirevel.kb.common.util.ExternalStrageUtil;

import java.io.File;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Собирает путь к файлу во внешнем хранилище по данным JSON или берёт значение из JSON
 * Если файл не найден или JSON не разобран, возвращает пустую строку
 */
public final class LocalFileTask implements Callable {
    public final String jsonText;

    public LocalFileTask(String jsonText) {
        this.jsonText = jsonText;
    }

    @Override
    public final Object call() {
        String text = this.jsonText;
        String result = "";

        try {
            JSONObject json = new JSONObject(text);
            // optString gives an empty string when the key is absent, which leaves an empty folder
            // segment between two separators in the path.
            String folder = json.optString(new String(Base64.decode("ZmxhZw==\n", 0)));
            // optInt gives 0 when the key is absent or not numeric, and 0 matches neither branch,
            // so the result stays empty.
            int mode = json.optInt(new String(Base64.decode("c3RhdGU=\n", 0)));
            String path;
            if (mode != 1 && mode != 2) {
                if (mode == 3) {
                    result = json.optString(new String(Base64.decode("ZG93bmxvYWR1cmw=\n", 0)));
                }
            } else {
                StringBuilder pathBuilder = new StringBuilder();
                // String.valueOf turns a null directory into the text "null". The path is still
                // built, and the existence check then decides the result.
                path = String.valueOf(ExternalStrageUtil.getExternalDir(AppGlobals.application, new String(Base64.decode("YWRfaDVfc3Jj\n", 0))));
                char separator = File.separatorChar;
                pathBuilder.append(path);
                pathBuilder.append(separator);
                pathBuilder.append(folder);
                pathBuilder.append(separator);
                pathBuilder.append(new String(Base64.decode("aW5kZXguaHRtbA==\n", 0)));
                path = pathBuilder.toString();

                File file = new File(path);
                // For example, directory /d and folder abc give /d/abc/ followed by the fixed file
                // name. The result is produced only when that path exists.
                if (file.exists()) {
                    StringBuilder resultBuilder = new StringBuilder();
                    resultBuilder.append(new String(Base64.decode("ZmlsZTovLw==\n", 0)));
                    resultBuilder.append(file.getAbsolutePath());
                    result = resultBuilder.toString();
                }
            }
        } catch (Exception e) {
            // Malformed JSON or any other exception is printed, and the result stays empty.
            e.printStackTrace();
        }
        new String(Base64.decode("ZmFlbW9qaXN1Zy1oNXVybA==\n", 0));
        return result;
    }
}
