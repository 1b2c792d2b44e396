package app.tracking;

import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;

import app.skin.util.PrefUtils;

/**
 * Разбирает параметры из JSON и сохраняет их в настройках
 */
public final class JsonPrefsHandler {
    /**
     * Читает из JSON два поля
     * Сохраняет флаг, если значение допустимое, и строковое значение
     */
    public static void applyPrefs(Context context, JSONObject json) {
        String value = json.optString(new String(Base64.decode("c3dpdGNo\n", 0)));

        // Only the two accepted values are stored; any other value, or a missing key, leaves the
        // flag unchanged
        if (new String(Base64.decode("b24=\n", 0)).equals(value) ||
                new String(Base64.decode("b2Zm\n", 0)).equals(value)) {
            String flagKey = new String(Base64.decode("a2V5X2Fzc29jaWF0ZV9jbGlja19zd2l0Y2g=\n", 0));
            PrefUtils.putBoolean(context, flagKey, value.equals(new String(Base64.decode("b24=\n", 0))));
        }

        // Always written: a missing key overwrites the stored value with an empty string
        String text = json.optString(new String(Base64.decode("Y29vcmRpbmF0ZQ==\n", 0)));
        String textKey = new String(Base64.decode("a2V5X2Fzc29jaWF0ZV9jbGlja19jb29yZGluYXRl\n", 0));
        PrefUtils.putString(context, textKey, text);
    }
}
