/*
 * Fetches the supported translation languages and caches them. call requests the support URL and
 * reads the "from" and "to" fields of the JSON body as text. Gson parses each field into a list of
 * TranslateSupportLangBean. When at least one list has entries, both lists are stored in
 * AudioSettings, and the raw text and the success time are saved in preferences. LangSelectDialog
 * posts this fetcher when either list is empty.
 */
package translate;

import com.gclub.global.android.network.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirevel.kb.translate.request.TranslateSupportLangBean;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.tasks.Constants;

import kotlin.Unit;

import network.CronetFlags;

import org.json.JSONException;
import org.json.JSONObject;

public final class SupportLangFetcher implements Callable {
    @Override
    public final Object call() throws JSONException {
        String supportLangUrl = Constants.Links.supportLangUrl;
        Response response = CronetFlags.client.fromNetwork(new TranslateRequest(supportLangUrl + "?encrypt_ver=1"));
        // TranslateRequest.parse returns the body unchanged, so it is a String here; a body that
        // is not a JSON object throws JSONException out of call.
        JSONObject dataObject = new JSONObject((String) response.body);
        String source = dataObject.optString("from");
        String target = dataObject.optString("to");
        Gson gson = new Gson();

        ArrayList<TranslateSupportLangBean> sourceLangArray = gson.fromJson(source, new TypeToken<ArrayList<TranslateSupportLangBean>>() { }.getType());
        ArrayList<TranslateSupportLangBean> targetLangArray = gson.fromJson(target, new TypeToken<ArrayList<TranslateSupportLangBean>>() { }.getType());
        // One non-empty list is enough to store both, so the other list may be stored as null or
        // empty.
        if ((sourceLangArray != null && !sourceLangArray.isEmpty()) || (targetLangArray != null && !targetLangArray.isEmpty())) {
            AudioSettings config = AudioSettings.INSTANCE;
            config.sourceLangs = sourceLangArray;
            config.targetLangs = targetLangArray;
            String TRANSLATE_SUPPORT_SOURCE_LANG = "key_translate_support_source_lang";
            PrefUtils.putString(AppContext.getInstance(), TRANSLATE_SUPPORT_SOURCE_LANG, source);
            String TRANSLATE_SUPPORT_TARGET_LANG = "key_translate_support_target_lang";
            PrefUtils.putString(AppContext.getInstance(), TRANSLATE_SUPPORT_TARGET_LANG, target);
            String TRANSLATE_SUPPORT_LANG_REQUEST_SUCCEED_TIME = "key_translate_support_lang_request_suceed_time";
            PrefUtils.putLong(System.currentTimeMillis(), AppContext.getInstance(), TRANSLATE_SUPPORT_LANG_REQUEST_SUCCEED_TIME);
        }
        return Unit.INSTANCE;
    }
}
