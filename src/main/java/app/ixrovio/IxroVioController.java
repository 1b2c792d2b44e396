/*
 * Drives the app chip panel through the keyboard's input lifecycle. onStartInput accepts only
 * supported editor fields and starts the shared app cache load, letting only one caller begin it.
 * It then tries to show the panel and processes the field's current text. Each onInputChanged
 * trims the text and forwards it to the view. For non-empty text in an accepted field, it also
 * asks the source for apps (answered on listCallback) and starts a lookup whose result reaches
 * selectionCallback. reset dismisses the panel, clears the cache and marks the controller idle,
 * and view, shown and idle are the state these calls share.
 */
package app.ixrovio;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.minovik.business.AppGlobals;
import com.minovik.business.data.sug.SugUtils;
import com.minovik.scene.gp.halfsugv2.GardaTecUtils;

import app.gardatec.ui.CallbackRunnable;
import app.gardatec.ui.DeferredActionRunnable;
import app.gardatec.ui.InputTarget;
import app.ime.ImeMetrics;
import app.service.ServiceHolder;
import app.skin.util.PrefUtils;
import app.sugapi.SugInput;
import app.sugdata.SugSource;
import app.suglifecycle.SugLifecycle;
import utils.CrashReporter;
import app.tracking.AppSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IxroVioController implements SugInput, SugLifecycle, InputTarget {
    public static final int STABILITY;
    /** The order that asks the keyboard for its keyboard view. */
    public static final String ORDER_GET_KB_VIEW = new String(Base64.decode("cGx1dHVzX29yZGVyX2dldF9rYl92aWV3\n", 0));
    /**
     * Non-null only between showIfAllowed creating the panel and reset dropping it.
     */
    @Nullable
    public IxroVioSugView view;
    /**
     * True until a supported field starts input, and again after reset. While it is true,
     * showIfAllowed does nothing and typed text starts no lookups.
     */
    public boolean idle = true;
    @NotNull
    public final DeferredActionRunnable showRunnable = new DeferredActionRunnable(this, 1);
    @NotNull
    public final AppListCallback listCallback = new AppListCallback(this);
    @NotNull
    public final SelectedAppCallback selectionCallback = new SelectedAppCallback(this);
    @NotNull
    public final kotlin.Lazy enabledFlag = kotlin.LazyKt.lazy(ChipFlagSupplier.INSTANCE);
    /**
     * Set together with view; isActive returns it.
     */
    public boolean shown;
    /**
     * Source of app lists. While it is null, no list is requested and reset registers nothing.
     */
    @Nullable
    public SugSource listener;
    /**
     * The trimmed current text, never null.
     */
    @NotNull
    public String query = "";
    /**
     * lastUpdateTime paces the posts of showRunnable; lastInputTime gates reset.
     */
    public long lastUpdateTime, lastInputTime;

    /**
     * Reports suppressed when there is no service. Otherwise only a keyboard answer of true
     * suppresses; an order the keyboard does not answer (null) does not.
     */
    public static boolean isSuppressed(String string2) {
        if (ServiceHolder.instance == null) {
            return true;
        }
        Object obj = AppSettings.get(string2);
        return Boolean.TRUE.equals(obj);
    }

    /**
     * Reads the same preference key as IxroVioAdapter.ChipFlagSupplier, defaulting to false.
     */
    public static final class ChipFlagSupplier
    extends Lambda
    implements Function0 {
        public static final ChipFlagSupplier INSTANCE = new ChipFlagSupplier();

        public ChipFlagSupplier() {
            super(0);
        }

        @Override
        public final Object invoke() {
            Application context = AppGlobals.application;
            String string2 = new String(Base64.decode("a0VZX0dQX0RJUkVDVF9SRUFDSF9BUFBfVFlQRQ==\n", 0));
            return Boolean.valueOf(PrefUtils.getBoolean(context, string2, false));
        }


    }

    // Pushes the cached app list to the view once it has been loaded
    public static final class LoadCallback extends Lambda implements Function1 {
        public final IxroVioController controller;

        public LoadCallback(IxroVioController controller) {
            super(1);
            this.controller = controller;
        }

        @Override
        public final Object invoke(Object object) {
            ((Boolean) object).booleanValue();
            IxroVioSugView view = this.controller.view;
            if (view != null) {
                List hotApps;
                // While the load is still running, an empty list is used in place of hotApps.
                if (AppSearchCache.loading) {
                    hotApps = kotlin.collections.CollectionsKt.emptyList();
                } else {
                    hotApps = AppSearchCache.hotApps;
                }
                // pendingItems is set even when typed input keeps the adapter from showing the
                // list.
                view.pendingItems = hotApps;
                // Reported only when the input is empty and the adapter's items actually changed,
                // so an unchanged list is not reported twice.
                if (view.userInput.length() == 0 && hotApps != null && view.getAdapter().updateItems(hotApps)) {
                    IxroVioSugView.reportAppList(hotApps);
                }
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public final void onStartInput(@Nullable EditorInfo editorInfo) {
        // A rejected field leaves idle set, so later input changes start no lookups and the panel
        // never shows.
        boolean input = checkInput(editorInfo);
        if (!input) {
            return;
        }
        this.lastInputTime = System.currentTimeMillis();
        this.idle = false;

        final LoadCallback callback = new LoadCallback(this);

        load: {
            // Fast path without the lock when the names are already cached.
            if (AppSearchCache.appNames != null) {
                callback.invoke(Boolean.TRUE);
            } else {
                synchronized (AppSearchCache.lock) {
                    // Checked again under the lock, so among racing callers one sets loading and
                    // starts the load; the others use the finished cache or return.
                    if (AppSearchCache.appNames != null) {
                        callback.invoke(Boolean.TRUE);
                        break load;
                    }
                    if (AppSearchCache.loading) {
                        break load;
                    }
                    AppSearchCache.loading = true;
                }
                // Loads the apps in the background
                CallbackRunnable runnable = new CallbackRunnable(callback, 1);
                CrashReporter.execute(runnable, false);
            }
        }

        // The field may already hold text, so it is passed through onInputChanged like a typed
        // change.
        final String trimmed = SugUtils.getInput(false);
        // This runs after idle is cleared; before that, showIfAllowed returns at once.
        this.showIfAllowed();

        onInputChanged(trimmed);
    }

    @Override
    public final void onInputChanged(@Nullable String newQuery) {
        String text2 = newQuery;
        // Null becomes empty before trimming; for example, "  maps " becomes "maps".
        newQuery = text2 == null ? "" : text2;
        this.query = newQuery;
        this.query = trimText(newQuery);
        newQuery = this.query;
        // Empty text with no panel tries to show it again.
        if (newQuery.length() == 0 && this.view == null) {
            this.showIfAllowed();
        }
        IxroVioSugView view = this.view;
        if (view != null) {
            view.onInputChanged(newQuery);
        }
        // Typed text in a served field asks the source for its apps (to listCallback) and looks up
        // the app whose name it starts (to selectionCallback, in the background).
        if (newQuery.length() > 0 && !this.idle) {
            if (this.listener != null) {
                this.listener.request(newQuery);
            }
            CrashReporter.execute(new MultiTask(0, newQuery, new SelectionForwarder(this)), false);
        }
        long timeTwo = System.currentTimeMillis();
        long timeDif = timeTwo - this.lastUpdateTime;
        this.lastUpdateTime = timeTwo;
        DeferredActionRunnable deferredWrapper = this.showRunnable;
        // Example: changes 500 ms apart post showRunnable at once, while changes 100 ms apart post
        // it with a 300 ms delay.
        if (timeDif > 300L) {
            AppGlobals.handler.post(deferredWrapper);
        } else {
            Handler srcHandler = AppGlobals.handler;
            srcHandler.postDelayed(deferredWrapper, 300L);
        }
    }

    @Override
    public final boolean hasView() {
        boolean bl = this.view != null;
        return bl;
    }

    @Override
    public final boolean checkInput(@NotNull Object ... arg) {
        boolean bl = false;
        // Only a first argument that is an EditorInfo is used; no argument or any other type is
        // rejected.
        Object object = kotlin.collections.ArraysKt.getOrNull(arg, 0);
        EditorInfo editorInfo = object instanceof EditorInfo ? (EditorInfo)object : null;
        if (editorInfo == null) {
            return bl;
        }
        int inProperties = editorInfo.inputType;
        // 131072 is InputType.TYPE_TEXT_FLAG_MULTI_LINE, so multi-line fields are rejected along
        // with blocked input types.
        if ((inProperties & 131072) != 0 || SugUtils.isBlockedInputType(inProperties)) {
            return false;
        }
        return GardaTecUtils.isSupported(editorInfo);
    }

    @Override
    public final void onInit() {
    }

    @Override
    @NotNull
    public final String getRegionName() {
        return new String(Base64.decode("R3BEaXJlY3RSZWFjaFN1Z0ZhY2FkZQ==\n", 0));
    }

    @Override
    public final void onKeyCode(int n) {
        // Key codes reach the view only while it exists.
        IxroVioSugView view = this.view;
        if (view != null) {
            view.onKeyCode(n);
        }
    }

    @Override
    public final boolean isActive() {
        boolean bl = this.shown;
        return bl;
    }

    @Override
    public final void reset() {
        long TAG2 = this.lastInputTime;
        long timeWaiting = System.currentTimeMillis();
        long timeDif = timeWaiting - TAG2;
        // A reset within 200 ms of onStartInput does nothing. For example, a start at t=1000 and a
        // reset at t=1150 leave the new session's state intact.
        if (timeDif < 200L) {
            return;
        }

        final AppListCallback fCallback = this.listCallback;
        SugSource host = this.listener;
        if (host != null) {
            // Points the source's app-list answers at listCallback.
            host.setListener(fCallback);
        }

        if (this.shown) {
            String TAG3 = new String(Base64.decode("cGx1dHVzX29yZGVyX2hhbGZfZ3Bfc3VnX2Rpc21pc3M=\n", 0));
            AppSettings.get(TAG3);
            IxroVioSugView view = this.view;
            if (view != null) {
                view.onEnterKey();
            }
            // The view is dropped only when shown was set, and shown is cleared with it.
            this.view = null;
            this.shown = false;
        }

        final String SETTING_APP_DATA = new String(Base64.decode("cGx1dHVzX29yZGVyX3Jlc2V0X2VudGVyX2tleV9iZw==\n", 0));
        AppSettings.get(SETTING_APP_DATA);

        // Cleared under the same lock onStartInput uses. The next start therefore reloads the
        // apps, and clearing loading lets that load begin.
        synchronized (AppSearchCache.lock) {
            AppSearchCache.appNames = null;
            AppSearchCache.hotApps = kotlin.collections.CollectionsKt.emptyList();
            AppSearchCache.loading = false;
        }

        // Back to idle, so input changes stop starting lookups until a supported field starts
        // input.
        this.idle = true;
        // Clearing this removes one of showIfAllowed's conditions for the next session.
        GardaTecUtils.visible = false;
    }

    public final void showIfAllowed() {
        // A view already shown is kept: it holds the typed input, its chips and its completion.
        if (this.idle || this.view != null) {
            return;
        }

        int displayDuration;
        // The keyboard height counts only while the keyboard is shown; otherwise it is 0.
        boolean keyShown = AppSettings.isKeyboardShown();
        if (keyShown) {
            displayDuration = ImeMetrics.getHeight();
        } else {
            displayDuration = 0;
        }
        int clipboardH = AppSettings.getClipboardCount();
        // Goes on only when getClipboardCount exceeds that height; with the keyboard hidden, any
        // positive count passes.
        if (clipboardH > displayDuration) {
            final String TAG2 = new String(Base64.decode("cGx1dHVzX29yZGVyX2lzX2NsaXBib2FyZF92aWV3X3R5cGU=\n", 0));
            // isSuppressed also holds when there is no service, so without one the panel never
            // shows.
            if (!isSuppressed(TAG2) && !GardaTecUtils.visible) {
                final String string3 = new String(Base64.decode("cGx1dHVzX29yZGVyX2lzX2RpYWxvZ19zaG93aW5n\n", 0));
                if (!isSuppressed(string3)) {
                    String mTAG = ORDER_GET_KB_VIEW;
                    View setting = (View) AppSettings.get(mTAG);
                    // The keyboard view must exist and be measured with a positive width before a
                    // panel is built.
                    if (setting == null || setting.getMeasuredWidth() <= 0) {
                        return;
                    }
                    mTAG = new String(Base64.decode("cGx1dHVzX29yZGVyX2hhbGZfZ3Bfc3VnX3Nob3c=\n", 0));
                    AppSettings.get(mTAG);

                    this.shown = true;
                    Application appSource = AppGlobals.application;

                    IxroVioSugView ixroVioSugView = new IxroVioSugView(appSource);
                    this.view = ixroVioSugView;
                    // The field is assigned before setup, so anything reading controller.view
                    // during setupView sees the new panel.
                    ixroVioSugView.setupView();
                    return;
                }
            }
        }
        new String(Base64.decode("R3BEaXJlY3RSZWFjaFN1Z0ZhY2FkZQ==\n", 0));
        new String(Base64.decode("c2hvd1N1Z1ZpZXcsIHJldHVybg==\n", 0));
    }

    /**
     * Returns "" for null, empty or all-blank input; for example, "\t ab " gives "ab".
     */
    public static String trimText(String string2) {
        if (!TextUtils.isEmpty(string2)) {
            if (string2 != null) {
                boolean bl;
                // Trims characters up to and including the space from both ends
                boolean bl3 = false;
                int n3 = ((CharSequence)string2).length() - 1;
                int n4 = 0;
                while (n4 <= n3) {
                    // The index reads n4 while scanning from the front and n3 once the scan
                    // switches to the back end.
                    char c2 = ((CharSequence)string2).charAt(bl3 == false ? (bl3 ? n3 : n4) : n3);
                    bl = c2 <= ' ' ? true : false;
                    if (!bl3) {
                        if (bl) {
                            ++n4;
                        } else {
                            bl3 = true;
                        }
                    } else {
                        if (!bl) break;

                        --n3;
                    }
                }
                // For all-blank input such as "  ", n4 ends at 2 and n3 at 1, so subSequence(2, 2)
                // is empty.
                string2 = ((CharSequence)string2).subSequence(n4, n3 + 1).toString();
            } else {
                string2 = null;
            }
        }
        boolean bl = string2 != null;
        if (!bl || ((String)string2).length() == 0) {
            string2 = "";
        }
        return string2;
    }

    static {
        STABILITY = 0;
        new String(Base64.decode("R3BEaXJlY3RSZWFjaFN1Z0ZhY2FkZQ==\n", 0));
    }

    /**
     * Passes a lookup result, which may be null, to selectionCallback after casting it to
     * AppEntry.
     */
    public static final class SelectionForwarder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public final IxroVioController controller;

        public SelectionForwarder(IxroVioController controller) {
            super(1);
            this.controller = controller;
        }

        @Override
        public final Object invoke(Object arg) {
            AppSearchCache.AppEntry entry = (AppSearchCache.AppEntry)arg;
            controller.selectionCallback.accept(entry);
            return Unit.INSTANCE;
        }
    }
}
