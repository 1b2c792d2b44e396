/*
 * A static bridge between the suggestion features and the keyboard. It has three counting methods
 * that all call CountStatistics.count, and readers of the client id, the locale, keyboard
 * visibility and screen height. It also keeps a registry from name to function: the keyboard fills
 * it through register, and the features call get with a name and arguments.
 */
package app.tracking;

import android.content.Context;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.common.statistic.CountStatistics;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;

/**
 * What the search-suggestion features read from and report to the keyboard: its statistics,
 * the client fields of their requests and whether the keyboard is up.
 */
public final class AppSettings {

    /** Log tag of the suggestion features. */
    public static final String TAG = "SugSdk";

    private AppSettings() {
    }

    /** Records an event with its value (null for none) in the app's statistics. */
    public static void logEvent(int id, String value) {
        CountStatistics.count(id, value);
    }

    /**
     * Makes the same CountStatistics.count call as logEvent.
     */
    public static void logValue(int id, String value) {
        CountStatistics.count(id, value);
    }

    /**
     * Makes the same call again; the three method names do not differ in effect.
     */
    public static void recordEvent(int id, String value) {
        CountStatistics.count(id, value);
    }

    /** The install's client id, as the app's own requests send it. */
    public static String getClientId(Context context) {
        return PrefUtils.getUuid(context);
    }

    /** The client's locale, e.g. "en_US". */
    public static String getClientInfo(Context context) {
        // The first locale of the resources' configuration is the user's top choice. Its toString
        // joins language and country with "_", and gives just "en" when no country is set.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.toString();
    }

    /** Whether the keyboard's input view is on screen. */
    public static boolean isKeyboardShown() {
        // Read at call time; returns false while no IME is held.
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        return ime != null && ime.isInputViewShown();
    }

    /**
     * The height in pixels the suggestion popups may use: the screen's height (the app chips show
     * only when it exceeds the keyboard's height).
     */
    public static int getClipboardCount() {
        // heightPixels follows the current orientation, so the value changes when the screen
        // rotates.
        return com.minovik.business.AppGlobals.application.getResources().getDisplayMetrics().heightPixels;
    }

    /** The answers to the features' orders by name, as the keyboard registers them. */
    static final Map<String, kotlin.jvm.functions.Function1<Object[], Object>> ORDERS = new ConcurrentHashMap<>();

    /** Registers the keyboard's answer to an order. */
    public static void register(String order, kotlin.jvm.functions.Function1<Object[], Object> answer) {
        // A second registration under the same name replaces the first.
        ORDERS.put(order, answer);
    }

    /** Runs the order with its arguments; null when the keyboard answers no such order. */
    public static Object get(String order, Object... args) {
        kotlin.jvm.functions.Function1<Object[], Object> answer = ORDERS.get(order);
        // The varargs arrive as one Object[]: get("x", 1, "a") calls the answer with {1, "a"}, and
        // get("x") calls it with an empty array. An answer that returns null looks the same as an
        // unknown order.
        return answer != null ? answer.invoke(args) : null;
    }
}
