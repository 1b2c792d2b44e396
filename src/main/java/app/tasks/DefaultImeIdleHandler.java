package app.tasks;

import android.inputmethodservice.InputMethodService;
import android.os.MessageQueue;

import app.dialog2.MessageHandlerHub;
import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.util.AppInfoUtil;

import app.skin.util.PrefUtils;

import utils.CrashReporter;
import popup.DefaultImePopupConfig;
import language.EmotionConfigUtil;

/**
 * Idle-time update of the default-IME popup counters and of the input view start statistics.
 */
public final class DefaultImeIdleHandler implements MessageQueue.IdleHandler {
    public final LatinIME ime;

    public DefaultImeIdleHandler(LatinIME ime) {
        this.ime = ime;
    }

    @Override
    public boolean queueIdle() {
        MessageHandlerHub h = ime.imeSettings;

        int value = PrefUtils.getInt(AppContext.getInstance(), 0, "key_show_default_ime_popup_count");
        long time = PrefUtils.getLong(0, AppContext.getInstance(), "key_switch_to_default_ime_time");
        int count = PrefUtils.getInt(AppContext.getInstance(), 0, "key_second_day_show_count");
        // Counts up only when the popup count is 0 and 86,400,000 ms have passed. With the default
        // time of 0, the elapsed check always passes.
        if (value == 0 && System.currentTimeMillis() - time >= 1000 * 60 * 60 * 24) {
            PrefUtils.putInt(AppContext.getInstance(), count + 1, "key_second_day_show_count");
        }
        AppInfoUtil.init();
        DefaultImePopupConfig.load();

        // Runs at most every 2 seconds, but lastCheckTime is updated only in the hidden branch.
        if (System.currentTimeMillis() - h.lastCheckTime >= 2 * 1000) {
            boolean isInputViewShown = h.isInputViewShown();
            InputMethodService service = h.service;
            if (isInputViewShown) {
                if (com.android.inputmethod.latin.utils.EditorInfoChecks.isOwnAppField(service.getCurrentInputEditorInfo())) {
                    if (!h.taskScheduled && DefaultImePopupConfig.isEnabled() && MessageHandlerHub.shouldShowPopup(false)) {
                        EmotionConfigUtil.onDefaultImePopupShown();
                        LatinIME latinIme = InputViewSwitcher.INSTANCE.latinIme;
                        if (latinIme != null) {
                            latinIme.inputController.update();
                        }
                    }
                }
            } else {
                h.lastCheckTime = System.currentTimeMillis();
                int startCount = PrefUtils.getInt(service.getApplicationContext(), 0, "key_start_input_view");
                // Counts up only while below 10, so the stored value stops at 10.
                if (startCount < 10) {
                    startCount = PrefUtils.getInt(AppContext.getInstance(), 0, "key_start_input_view");
                    PrefUtils.putInt(AppContext.getInstance(), startCount + 1, "key_start_input_view");
                }

                if (!h.taskScheduled && DefaultImePopupConfig.isEnabled()) {
                    // Set before scheduling so later idle passes never start the task twice.
                    h.taskScheduled = true;
                    CrashReporter.execute(h.startTask, true);
                }
            }
        }

        // Returning false removes the handler after this pass.
        return false;
    }
}
