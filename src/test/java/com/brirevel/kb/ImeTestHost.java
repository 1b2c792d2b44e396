/*
 * Starts LatinIME the way the system would for an EditText, then drives it in tests. The start
 * overloads narrow down to one that builds EditorInfo from the field's own input connection,
 * creates the service, sets its input view and runs the framework's start-input step; field and
 * ime are then set for callers. The other helpers type key codes through the input dispatcher,
 * open and tap the settings grid, and show the keyboard window. They also register an image-share
 * target, read shared files, clear FileProvider's cache, find views and wait on the main looper.
 */
package com.brirevel.kb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import app.keyboard.ui2.InputViewSwitcher;
import candidate.menu.BaseCandidateItem;
import com.brirevel.kb.inputview.candidate.subcandidate.CandidateMushroomSettingsEntryView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the keyboard service on an EditText, as the system does, and types keys through it. */
public class ImeTestHost {
    public EditText field;
    public LatinIME ime;

    public ImeTestHost start() throws Exception {
        return start(null, false);
    }

    /** Starts on a field of the app {@code packageName} (the keyboard's own if null); a one-line search field if {@code search}. */
    public ImeTestHost start(String packageName, boolean search) throws Exception {
        return start(packageName, search, search);
    }

    /** As start(packageName, search), on a one-line field if {@code singleLine}. */
    public ImeTestHost start(String packageName, boolean search, boolean singleLine) throws Exception {
        // A bare Activity hosts the field so it has a context and an attached view tree.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(host);
        if (singleLine) {
            field.setSingleLine(true);
        }
        if (search) {
            field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        }
        host.setContentView(field);
        return start(field, packageName, 0);
    }

    /**
     * Starts on {@code field}, already in its activity, of the app {@code packageName} (the
     * field's own if null); a non-zero {@code inputType} stands for the one the field gives.
     */
    public ImeTestHost start(EditText field, String packageName, int inputType) throws Exception {
        this.field = field;
        EditorInfo editorInfo = new EditorInfo();
        // onCreateInputConnection fills editorInfo from the field, including its input type and
        // the IME options set above, before the package and type are overridden.
        InputConnection connection = field.onCreateInputConnection(editorInfo);
        editorInfo.packageName = packageName != null ? packageName : field.getContext().getPackageName();
        // Zero keeps the type the field gave.
        if (inputType != 0) {
            editorInfo.inputType = inputType;
        }
        ime = Robolectric.buildService(LatinIME.class).create().get();
        // No window shows the service here, so its input view is created and set by hand.
        ime.setInputView(ime.onCreateInputView());
        // doStartInput is hidden framework API, so it is reached by reflection. It binds the
        // connection and editor info, which later calls such as getCurrentInputEditorInfo read.
        Method doStartInput = InputMethodService.class.getDeclaredMethod(
                "doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(ime, connection, editorInfo, false);
        // The window is not shown, so onStartInputView is called directly with restarting false.
        ime.onStartInputView(editorInfo, false);
        return this;
    }

    public void type(int... codes) {
        for (int code : codes) {
            // Each code, a char or a negative function key, goes to the dispatcher in order. The
            // looper idles once, after all of them.
            ime.inputController.inputDispatcher.onCodeInput(code, -1, -1, false);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the toolbar's settings grid (key -20), lays it out and taps the cell of the entry with the key. */
    public void tapSettingsEntry(String key) {
        type(-20);
        CandidateMushroomSettingsEntryView grid = (CandidateMushroomSettingsEntryView) InputViewSwitcher.INSTANCE.settingsEntryView;
        if (!grid.isAttachedToWindow()) {
            // Without the keyboard's window the attach the window would do is done here.
            grid.onAttachedToWindow();
        }
        // The grid is laid out at 1080 × 2400 so its RecyclerView creates cells; an entry whose
        // cell falls outside that area is not found.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2400);
        for (int i = 0; i < grid.recyclerView.getChildCount(); i++) {
            View cell = grid.recyclerView.getChildAt(i);
            // A cell matches when its tag is a BaseCandidateItem with the given key. The first
            // match is clicked and the looper idled.
            if (cell.getTag() instanceof BaseCandidateItem && key.equals(((BaseCandidateItem) cell.getTag()).key)) {
                cell.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no settings entry " + key);
    }

    /** The keyboard's window is up, as when a field is tapped, so panels are attached. */
    public void showWindow() throws Exception {
        Dialog window = ime.getWindow();
        // The window needs a token before it can show. setToken is not public API, so reflection
        // supplies a fresh Binder.
        Method setToken = window.getClass().getDeclaredMethod("setToken", IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(window, new Binder());
        window.show();
    }

    /** Lets the app {@code packageName} take shared images, so a sent sticker or theme has somewhere to go. */
    public static void acceptImageShares(String packageName) throws Exception {
        ComponentName target = new ComponentName(packageName, packageName + ".Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        // The activity must exist in the shadow package manager before an intent filter can be
        // added for it. An ACTION_SEND of an image type then resolves to packageName.Share.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(target);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(target, filter);
    }

    /**
     * The bytes of a shared file, read through its content URI as the receiving app reads them. The
     * stream stays open: closing its descriptor under Robolectric needs java.io opened on JDK 17.
     */
    public static byte[] readShared(Uri uri) throws IOException {
        return RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri).readAllBytes();
    }

    /** Drops the folders FileProvider cached for an earlier test's app, so this test's files can be shared. */
    public static void resetFileProvider() throws Exception {
        // sCache is a private static map in FileProvider, so it is cleared by reflection.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The first view of the type in the tree under {@code view}, or null. */
    public static <T> T find(View view, Class<T> type) {
        // Searches depth-first, parent before children, so the view itself is returned when it
        // matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Idles the main looper 50 ms at a time, for at most 5 s, until {@code done} holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // idleFor also moves the looper clock 50 ms, so delayed messages fire. The loop gives
            // up after 100 tries without failing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
