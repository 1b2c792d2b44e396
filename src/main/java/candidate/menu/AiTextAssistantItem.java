/*
 * Menu entry for the AI text assistant. It is offered only when a chain of configuration, editor,
 * orientation, layout and assistant-list checks all pass. A tap closes the clipboard view and the
 * AI text generator and records a statistic. It then opens input view 25 at once if the stored
 * privacy flag is set. Otherwise it posts a privacy dialog whose AiTextAssistantCallback opens the
 * same view once permission is granted.
 */
package candidate.menu;

import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.EditorInfo;


import app.dialog2.LanlaRexPrivacyDialog;
import app.dialog2.MessageHandlerHub;
import input.InputTextProvider;
import app.keyboard.layout.KeyboardLayout;
import app.keyboard.layout.RecommendPanel;
import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;
import app.skin.util.PrefUtils;
import com.brirevel.kb.common.statistic.StatisticReporter;
import app.tasks.AppContext;

import com.android.inputmethod.latin.utils.EditorInfoChecks;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.bean.CandidateAiConfig;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.inputview.candidate.aiassistant.AiAssistantManager;
import com.brirevel.kb.util.KeyboardUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AiTextAssistantItem extends BaseCandidateItem {
    public AiTextAssistantItem() {
        super(R.string.item_text_ai_text_assistant, R.drawable.miui_icn_ai_text_assistant_toolbar, R.drawable.miui_icn_ai_text_assistant_toolbar, "aiTextAssistant");
    }

    @Override
    @NotNull
    public final String getKey() {
        // Overrides the base key, which would otherwise be the class name, so red-point lookups
        // use this fixed string.
        return "aiTextAssistant";
    }

    // The item stays unavailable unless every condition below allows it.
    @Override
    public final boolean isUnavailable() {
        // Cheapest gates first: the remote config switch and text-provider availability
        // short-circuit everything below.
        if (!CandidateAiConfig.Companion.getConfig().getLanlaRexEnable() || !InputTextProvider.isAvailable()) {
            return true;
        }
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        LatinIME latinIME = inputViewSwitcher.latinIme;
        EditorInfo editorInfo = null;
        // With no IME or no editor info, the item is unavailable.
        EditorInfo currentInputEditorInfo = latinIME != null ? latinIME.getCurrentInputEditorInfo() : null;
        if (currentInputEditorInfo == null) {
            return true;
        }
        // The same inputType value feeds the three type checks below; the editor-level checks take
        // the whole EditorInfo.
        int inputType = currentInputEditorInfo.inputType;
        // Any of these input-type or editor checks, or a result of 3 from
        // EditorInfoChecks.getImeAction, hides the item.
        boolean excludedByType = EditorInfoChecks.isNonTextInput(inputType);
        boolean excludedByVariation = EditorInfoChecks.isPasswordInput(inputType);
        boolean excludedByFlags = EditorInfoChecks.isEmailInput(inputType);
        boolean available = false;
        boolean webUrl = EditorInfoChecks.getImeAction(currentInputEditorInfo) == 3;
        boolean excludedByEditor = EditorInfoChecks.isIncognito(currentInputEditorInfo);
        if (excludedByType || excludedByVariation || excludedByFlags || webUrl || excludedByEditor) {
            return true;
        }
        LatinIME latinIme = inputViewSwitcher.latinIme;
        if (latinIme != null) {
            editorInfo = latinIme.getCurrentInputEditorInfo();
        }
        if (editorInfo == null) {
            return true;
        }
        // A null or empty package name skips the scene check, so an editor with no package can
        // still show the item.
        String str = editorInfo.packageName;
        // Example: if the configured limit scenes contain the current editor's package name, the
        // item is hidden for that app only.
        if (str != null && str.length() != 0 && CandidateAiConfig.Companion.getConfig().getLimitScenes().contains(str)) {
            return true;
        }
        // Landscape orientation, a custom keyboard or a wide screen each hide the item,
        // independent of the editor.
        Configuration configuration = AppContext.get().getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || KeyboardModeManager.hasCustomKeyboard()) {
            return true;
        }
        if (KeyboardUtil.isWideScreen()) {
            return true;
        }
        // A keyboard with no layout set passes this step; only a symbol or number layout blocks
        // it.
        KeyboardLayout currentKeyboard = inputViewSwitcher.getCurrentKeyboard();
        if (currentKeyboard != null) {
            RecommendPanel layoutSet = currentKeyboard.layoutSet;
            if (layoutSet != null) {
                if (layoutSet.isSymbolLayout() || layoutSet.isNumberLayout()) {
                    return true;
                }
            }
        }
        if (inputViewSwitcher.isClipboardViewShown()) {
            return true;
        }
        // The final deciding check: with every earlier gate passed, the item is available only
        // when at least one assistant is listed. A null or empty list leaves it unavailable.
        List assistants = AiAssistantManager.getAssistantList();
        if (assistants != null && !assistants.isEmpty()) {
            available = true;
        }
        return !available;
    }

    @Override
    public final void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean showTitle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(listener, "listener");
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        inputViewSwitcher.removeClipboardView(false);
        inputViewSwitcher.removeAiTextGenerator();
        new StatisticEvent(201574).send();
        // The stored privacy flag defaults to false, so the dialog path runs until something else
        // sets that flag.
        if (PrefUtils.getBoolean(view.getContext(), "key_ai_writing_privacy_dialog_status", false)) {
            inputViewSwitcher.switchView(25);
            return;
        }
        // Without an IME or its message hub, no dialog is posted and nothing opens, but the
        // statistic below is still reported.
        LatinIME latinIme = inputViewSwitcher.latinIme;
        if (latinIme != null) {
            MessageHandlerHub messageHandlerHub = latinIme.imeSettings;
            if (messageHandlerHub != null) {
                // The callback receives the dialog's result later; this method returns without
                // waiting for it.
                LanlaRexPrivacyDialog dialog = new LanlaRexPrivacyDialog(view.getContext(), new AiTextAssistantCallback());
                messageHandlerHub.post(dialog.create());
            }
        }
        StatisticReporter.report(201572);
    }
}
