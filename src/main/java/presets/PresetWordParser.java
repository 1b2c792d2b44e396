/*
 * Turns a JSON response string into a list of at most five BrowserSuggestion entries, and also
 * serves as a share listener and key-input listener. parse reads one named array from the
 * top-level object and copies a word, a link and an ad flag from each object entry. The key-input
 * callbacks do nothing. The share callbacks send statistic reports, and on failure they also show
 * a toast.
 */
package presets;

import android.text.TextUtils;
import android.util.Base64;

import app.keyboard.ui2.CodeInputListener;
import app.tracking.Config;

import com.minovik.entity.browser.BrowserSuggestion;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.emotion.R;
import com.brirevel.kb.util.ToastUtil;

import config.AppConfig;

import java.util.ArrayList;

import appstate.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import share.ShareListener;

public final class PresetWordParser implements ResultParser, ShareListener, CodeInputListener {

    @Override
    public ArrayList<BrowserSuggestion> parse(String data) {
        if (Config.debug) {
            new String(Base64.decode("QnJvd3NlckZ1bGxTY3JlZW5TdWc=\n", 0));
            new String(Base64.decode("UHJlc2V0IFJlc3VsdDo=\n", 0));
        }
        // result stays null for empty input, unparseable JSON, or a missing or empty array. If
        // every entry is a non-object, the list comes back empty, so callers must handle both null
        // and an empty list.
        ArrayList<BrowserSuggestion> result = null;
        if (!TextUtils.isEmpty(data)) {
            JSONObject o = null;
            // A malformed string is only printed; o stays null and the method returns null.
            try {
                o = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != o) {
                JSONArray presest = o.optJSONArray(new String(Base64.decode("ZGF0YQ==\n", 0)));
                if (null != presest) {
                    int length = presest.length();
                    if (length > 0) {
                        result = new ArrayList<>(length);
                        // Every entry is visited, but only indexes 0 to 4 produce presets. A
                        // non-object entry in that window is skipped without widening it, so if
                        // entry 2 is null only four presets come back.
                        for (int i = 0; i < length; i++) {
                            JSONObject item = presest.optJSONObject(i);
                            if (null != item) {
                                // only the first five presets are used
                                if (i < 5) {
                                    // optString and optBoolean give an empty string or false for a
                                    // missing key, so a preset with blank fields is still added.
                                    BrowserSuggestion preset = new BrowserSuggestion(1);
                                    preset.word = item.optString(new String(Base64.decode("d29yZA==\n", 0)));
                                    preset.url = item.optString(new String(Base64.decode("dXJs\n", 0)));
                                    preset.isAd = item.optBoolean(new String(Base64.decode("aXNBZA==\n", 0)));
                                    result.add(preset);
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onCodeInput(int primaryCode, int x, int y) {

    }

    @Override
    public void onKeyDown(int primaryCode, int x, int y, boolean isMultiTap) {

    }

    @Override
    public void onKeyUp(int primaryCode, int x, int y, boolean isMultiTap) {

    }

    @Override
    public void onLongPress(int x, int y) {

    }

    @Override
    public void onMove(int x, int y) {

    }

    @Override
    public void onSwipe(int x, int y) {

    }

    @Override
    public void onShareStarted() {
        // The first report is sent only when an app id is set and a current activity exists. It
        // carries that activity's package name followed by "|0". The second report is sent on
        // every start.
        if (null != AppConfig.INSTANCE.appId && null != AppUtils.getCurrentActivity()) {
            StatisticReporter.report(201046, AppUtils.getCurrentActivity().packageName + "|0");
        }
        StatisticReporter.report(100070, null);
    }

    @Override
    public void onShareFailed(String packageName) {
        // Reports the package that could not be shared to, then shows a toast built from a fixed
        // string resource.
        StatisticReporter.report(200416,  packageName);
        ToastUtil.getInstance().show(R.string.stamp_no_support, 0);
    }
}
