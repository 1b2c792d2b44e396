/*
 * Runs one translation off the main thread and reports back through runnables posted with
 * MainThreadUtil. call gathers the text around the cursor, stores it as the source in the shared
 * TranslateState and sends at most 1000 characters to the translate URL, recording the request
 * time. On success it stores the returned content as the result, then posts
 * TranslateSuccessRunnable. Empty text and failed responses post an ErrorRunnable, and thrown
 * exceptions post TranslateFailureRunnable. With no IME or connection tracker, nothing is posted
 * at all.
 */
package translate;

import session.AccountSession;


import com.gclub.global.android.network.Response;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.util.MainThreadUtil;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import app.errorlog.ExceptionReporter;
import app.keyboard.ui.ImageCacheHelper;
import app.keyboard.ui2.InputViewSwitcher;
import app.tasks.Constants;

import kotlin.Unit;
import kotlin.text.StringsKt;

import network.CronetFlags;

import org.json.JSONObject;

import request.UrlRequest;

import v3.InputConnectionTracker;

public final class TranslateTask implements Callable {
    public final TranslateState state;

    public final TranslateState.TranslateCallback callback;
    public final String fromLang;
    public final String toLang;

    public TranslateTask(String fromLang, String toLang, TranslateState.TranslateCallback callback) {
        // Every task writes the shared DEFAULT record, so a later task overwrites an earlier
        // task's text.
        this.state = TranslateState.DEFAULT;
        this.fromLang = fromLang;
        this.toLang = toLang;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        final String sFrom = fromLang;
        final String sTo = toLang;
        final TranslateState state = this.state;
        final TranslateState.TranslateCallback callback = this.callback;

        String text;
        boolean urlSucceed = false;
        try {
            InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
            LatinIME latinIme = inputViewSwitcher.latinIme;
            if (latinIme != null) {
                InputConnectionTracker keyboardState = latinIme.getConnectionTracker();
                if (keyboardState != null) {
                    // Asks for 1010 characters on each side of the cursor, so the joined text can
                    // reach 2020 characters before the 1000-character cut below.
                    CharSequence before = keyboardState.getTextBeforeCursor(1010, 0);
                    CharSequence after = keyboardState.getTextAfterCursor(1010, 0);
                    text = "";
                    if (before.length() != 0) {
                        text = text + before;
                    }

                    if (after != null && after.length() != 0) {
                        text = text + after;
                    }

                    // The text is trimmed before the empty check, so text made only of whitespace
                    // counts as empty and posts error code 2.
                    text = StringsKt.trim((CharSequence) text).toString();
                    if (text.length() == 0) {
                        MainThreadUtil.post(new ErrorRunnable(callback, 2));
                        return Unit.INSTANCE;
                    }
                    state.sourceText = text;
                    AccountSession account = AccountSession.getInstance();
                    String imeName = ((ImageCacheHelper) account.imageHelper).getImeName();
                    // The reported length is that of the full trimmed text, taken before the cut.
                    StatisticReporter.report(201180,
                            "translate|" + sFrom + "|" + sTo + "|" + text.length() + "|" + imeName);
                    String textOriginal = text;
                    String queryContent;
                    int windowLength = 1000; // Longest text sent in one request.
                    // For example, 1500 characters send only the first 1000 and post the length
                    // tip, while 1000 or fewer are sent whole.
                    if (textOriginal.length() > windowLength) {
                        queryContent = textOriginal.substring(0, windowLength);
                        MainThreadUtil.post(new MaxLengthTipsRunnable());
                    } else {
                        queryContent = textOriginal;
                    }
                    long currentTimeMillis = System.currentTimeMillis();

                    try {
                        // If encoding fails, the unencoded text goes into the URL.
                        String encode = URLEncoder.encode(queryContent, StandardCharsets.UTF_8.toString());
                        queryContent = encode;
                    } catch (Exception e5) {
                        ExceptionReporter.report("com/brirevel/kb/translate/TranslateHelper", "translateText$lambda$6", e5);
                    }

                    // ts is taken before the request; startTime below times only the network call
                    // for cost_time.
                    String url = Constants.Links.translateUrl
                            + "?device=android"
                            + "&from=" + sFrom
                            + "&query=" + queryContent
                            + "&to=" + sTo
                            + "&ts=" + currentTimeMillis
                            + "&encrypt_ver=1";
                    long startTime = System.currentTimeMillis();
                    Response req = CronetFlags.client.fromNetwork(new UrlRequest(url));
                    long costTime = System.currentTimeMillis() - startTime;
                    urlSucceed = req.isSuccessful();

                    StatisticEvent event = new StatisticEvent(201521);
                    event.put(costTime, "cost_time");
                    event.put(urlSucceed, "request_succeed");
                    event.send();

                    // The statistic is sent for failed responses too, before the error is posted.
                    if (!req.isSuccessful()) {
                        MainThreadUtil.post(new ErrorRunnable(callback, 2));
                        return Unit.INSTANCE;
                    }

                    // The result is the body's content field, and a missing field does not throw.
                    JSONObject dataObject = new JSONObject((String) req.body);
                    String content = dataObject.optString("content");
                    state.resultText = content;
                    MainThreadUtil.post(new TranslateSuccessRunnable(callback, state));
                }
            }
        } catch (Exception e) {
            // Any exception, including a body that is not JSON, is reported and then handed to
            // TranslateFailureRunnable.
            ExceptionReporter.report("com/brirevel/kb/translate/TranslateHelper", "translateText$lambda$6", e);
            MainThreadUtil.post(new TranslateFailureRunnable(callback, state));
        }
        return Unit.INSTANCE;
    }

}
