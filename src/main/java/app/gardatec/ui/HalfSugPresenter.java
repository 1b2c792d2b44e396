/*
 * A singleton InputTarget that owns at most one HalfSugPanel at a time. onStartInput first closes
 * any previous panel, then opens a new one only for a served, empty field and starts load, which
 * fetches on a background thread and posts back to the main handler, where the result is dropped
 * if the panel has changed. Typing, keys and region queries are passed on only while a panel is
 * open, and reset closes the panel while keeping GardaTecUtils.visible in step.
 */
package app.gardatec.ui;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.minovik.business.AppGlobals;
import com.minovik.business.data.sug.SugUtils;
import com.minovik.scene.gp.halfsugv2.GardaTecUtils;

import java.util.ArrayList;
import java.util.List;

import app.suggest.RedirectInfo;
import app.tasks.Constants;
import network.NetworkUtils;

/**
 * Drives the half-screen suggestion panel from the keyboard: a search field that starts empty
 * opens it, its recommended items come from the suggestion server, typing and keys are handed on,
 * and the end of the field closes it.
 */
public final class HalfSugPresenter implements InputTarget {
    /**
     * The single instance; panel and dataObserver are shared through it.
     */
    public static final HalfSugPresenter INSTANCE = new HalfSugPresenter();

    /** The open panel, null while none is open. */
    public HalfSugPanelContract panel;
    /**
     * Receives each loaded item list; it is constructed with this presenter.
     */
    public final SugListSplitCallback dataObserver = new SugListSplitCallback(this);

    /** The answer of the suggestion server: its hot words and recommended items. */
    static final class HotData {
        /**
         * Gson fills these by field name, and a key missing from the JSON leaves its field null.
         */
        List<String> hotWords;
        List<RedirectInfo> items;
    }

    /** A search field (its action is search) that suggestions may serve. */
    @Override
    public boolean checkInput(Object... args) {
        // Only the first argument is examined; with no arguments, or a first argument that is not
        // an EditorInfo, the field is not served.
        Object first = args.length > 0 ? args[0] : null;
        if (!(first instanceof EditorInfo)) {
            return false;
        }
        EditorInfo editorInfo = (EditorInfo) first;
        // The mask keeps only the action bits, so IME_ACTION_SEARCH combined with a flag such as
        // IME_FLAG_NO_EXTRACT_UI still matches.
        return (editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_SEARCH
                && GardaTecUtils.isSupported(editorInfo);
    }

    @Override
    public void onInit() {
    }

    /** Opens the panel for a served field with nothing typed yet and loads its items. */
    @Override
    public void onStartInput(EditorInfo editorInfo) {
        // Closed first, so a previous panel ends even when this field is not served.
        reset();
        // Input that is already present keeps the panel closed.
        if (!checkInput(editorInfo) || !TextUtils.isEmpty(SugUtils.getInput(false))) {
            return;
        }
        HalfSugPanel halfSugPanel = new HalfSugPanel(AppGlobals.application);
        // Assigned before initView and load, so the main-thread check in load can match this
        // panel.
        panel = halfSugPanel;
        halfSugPanel.initView();
        // Copies the panel's starting state into the shared visible flag; reset sets the flag back
        // to false.
        GardaTecUtils.visible = !halfSugPanel.isCollapsed();
        load(halfSugPanel);
    }

    /** GETs the hot words and items on a background thread and hands the items to the data observer and the words to the panel on the main thread. */
    void load(HalfSugPanelContract forPanel) {
        utils.CrashReporter.execute(() -> {
            // A null answer leaves both lists empty.
            String json = NetworkUtils.get(Constants.Links.SUG_HOT_URL, null);
            List<RedirectInfo> items = new ArrayList<>();
            List<String> hotWords = new ArrayList<>();
            if (json != null) {
                try {
                    HotData data = new Gson().fromJson(json, HotData.class);
                    // Each list is taken only when present, so a missing one stays an empty list.
                    if (data != null && data.items != null) {
                        items = data.items;
                    }
                    if (data != null && data.hotWords != null) {
                        hotWords = data.hotWords;
                    }
                } catch (JsonParseException e) {
                    // An answer that is not the expected JSON gives no items.
                }
            }
            // Copied to final locals because the lambda needs effectively final values, and items
            // and hotWords are reassigned above.
            List<RedirectInfo> loaded = items;
            List<String> loadedWords = hotWords;
            AppGlobals.handler.post(() -> {
                // Identity check: if reset ran or a newer panel opened in the meantime, the stale
                // result is dropped.
                if (panel == forPanel) {
                    // The items reach the observer before the hot words reach the panel.
                    dataObserver.onData(loaded);
                    forPanel.onHotWords(loadedWords);
                }
            });
        });
    }

    @Override
    public void onInputChanged(String text) {
        if (panel != null) {
            // Ignored while no panel is open.
            panel.onInputChanged(text);
        }
    }

    @Override
    public void onKeyCode(int keyCode) {
        if (panel != null) {
            panel.onNotify(keyCode);
        }
    }

    @Override
    public boolean hasView() {
        return panel != null;
    }

    @Override
    public boolean isActive() {
        // Active means open and not folded, while hasView also counts a folded panel.
        return panel != null && !panel.isCollapsed();
    }

    @Override
    public String getRegionName() {
        // The empty string while no panel is open.
        return panel != null ? panel.getRegionKey() : "";
    }

    /** Puts the open panel back in its region (as the keyboard's -16 does). */
    @Override
    public void showIfAllowed() {
        onKeyCode(-16);
    }

    /** Closes the open panel: its stay time and exposure are reported and its region goes. */
    @Override
    public void reset() {
        HalfSugPanelContract open = panel;
        // Cleared before onDestroy, so anything during destruction and any later load result sees
        // no panel.
        panel = null;
        // Cleared even when nothing was open, so the shared flag never stays true after a reset.
        GardaTecUtils.visible = false;
        if (open != null) {
            open.onDestroy();
        }
    }
}
