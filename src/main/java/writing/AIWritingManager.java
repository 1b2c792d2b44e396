/*
 * Connects the AI writing function bar to the editor. A tapped action resets the close counter,
 * sends a statistic event with the scene, system language, action and title, and then sends the
 * editor a private command carrying the action id. Closing the bar adds one to a counter kept in
 * preferences. The static helpers read the current editor's package and input class through
 * InputViewSwitcher's IME. The single INSTANCE is the listener to hand out, since the constructor
 * is private.
 */
package writing;

import android.os.Bundle;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.keyboard.ui2.InputViewSwitcher;
import app.lanlarex.LanlaRexFunctionBar;
import app.lanlarex.listener.LanlaRexListener;
import app.lanlarex.model.ActionItem;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.common.statistic.StatisticEvent;

import inputview.InputViewController;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The AI writing bar's state and its listener: a tapped action asks the editor (the host's writing
 * service) to run it through a private command; closes in a row are counted, and after three the
 * bar is no longer shown.
 */
public final class AIWritingManager implements LanlaRexListener {
    public static final AIWritingManager INSTANCE = new AIWritingManager();
    /** The editor's private command that starts AI writing with the action in "actionId". */
    public static final String START_AI_WRITING = "transsion.intent.action.floatingtoolbar.START_AI_WRITING";
    /** Set when the writing service says there is nothing to show in this editor. */
    public static boolean barHidden;

    private AIWritingManager() {
    }

    /** The scene (the editor's package) statistics are sent with; "unknown" without an editor. */
    public static String getScene() {
        // Both null and empty package names become "unknown", so statistics never carry a blank
        // scene.
        String packageName = InputViewSwitcher.INSTANCE.getCurrentPackageName();
        return packageName == null || packageName.isEmpty() ? "unknown" : packageName;
    }

    /** The default locale's language code, such as "en". */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** True when the current editor takes plain text (not a number, phone or date field). */
    public static boolean isTextScene() {
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        // With no IME or no editor, the result is false.
        EditorInfo info = ime != null ? ime.getCurrentInputEditorInfo() : null;
        // Only the class bits are compared, so a text password or email field counts as text,
        // while a field of class 0 does not.
        return info != null && (info.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT;
    }

    /** Drops the actions the bar holds and takes the bar away. */
    public static void resetActions() {
        InputViewController controller = InputViewController.current();
        // With no current controller or no bar, nothing changes.
        LanlaRexFunctionBar bar = controller != null ? controller.functionBar : null;
        if (bar != null) {
            bar.adapter.setItems(new ArrayList<ActionItem>());
            controller.hidePanel();
        }
    }

    @Override
    public void onClose() {
        // The count is read, increased by one and written back under the same key; for example,
        // two closes starting from 0 leave 2.
        int closes = PrefUtils.getInt(AppContext.get(), 0, "key_ai_writing_consecutive_close_count");
        PrefUtils.putInt(AppContext.get(), closes + 1, "key_ai_writing_consecutive_close_count");
    }

    @Override
    public void onActionClick(ActionItem item) {
        // Any tap resets the count, so only closes with no tap between them add up.
        PrefUtils.putInt(AppContext.get(), 0, "key_ai_writing_consecutive_close_count");
        StatisticEvent event = new StatisticEvent(201545);
        event.put(getScene(), "scene");
        event.put(getSystemLanguage(), "systemLanguage");
        event.put(item.action, "action");
        event.put(item.title, "title");
        // The event is sent whether or not an editor connection exists below.
        event.send();
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        InputConnection connection = ime != null ? ime.getCurrentInputConnection() : null;
        // Without a current connection, the tap sends the editor nothing.
        if (connection != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("actionId", item.action);
            connection.performPrivateCommand(START_AI_WRITING, bundle);
        }
    }
}
