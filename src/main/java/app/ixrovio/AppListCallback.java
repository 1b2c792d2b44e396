/*
 * Turns the RecyclerView items that a suggestion source delivers into app chips in the
 * controller's view. Only items without an icon are used. With the chip flag on, each package name
 * is looked up in the shared app-name cache and kept only when a name is found. With it off, the
 * item's own name and package are used. The app already chosen as the prefix match is then
 * removed, the adapter is refreshed and scrolled to the top, and an event listing the shown
 * packages is sent.
 */
package app.ixrovio;

import android.text.TextUtils;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brirevel.kb.common.statistic.StatisticEvent;

import app.observer.Consumer;
import app.suggest.RedirectInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The controller creates one instance and registers it with its SugSource in reset.
 */
public final class AppListCallback implements Consumer {

    public final IxroVioController controller;

    public AppListCallback(IxroVioController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object bundle) {
        IxroVioController ixroVioController = this.controller;
        // The argument must be a List of RedirectInfo; anything else fails the casts below.
        List list = (List) bundle;
        new String(Base64.decode("R3BEaXJlY3RSZWFjaFN1Z0ZhY2FkZQ==\n", 0));
        new String(Base64.decode("c2hhcmVkRGF0YU9ic2VydmVyLGxpc3Quc2l6ZT0=\n", 0));
        list.size();
        // With an empty controller query the delivered list is ignored entirely.
        if (ixroVioController.query.length() > 0) {
            // Only entries without an icon are turned into chips
            ArrayList withoutIcon = new ArrayList<>();
            for (Object item : (Iterable) list) {
                String icon = ((RedirectInfo) item).icon;
                if (icon.length() == 0) {
                    withoutIcon.add(item);
                }
            }
            ArrayList entries;
            // enabledFlag is the controller's lazy preference read, so its value is fixed after
            // the first read for that controller.
            if ((Boolean) ixroVioController.enabledFlag.getValue()) {
                entries = new ArrayList<>();
                for (RedirectInfo redirectInfo : (ArrayList<RedirectInfo>) withoutIcon) {
                    String packageName = redirectInfo.packageName;
                    String appName;
                    // While AppSearchCache.loading is set no lookup is tried, so every item is
                    // dropped and no chips are made.
                    if (!AppSearchCache.loading) {
                        try {
                            LinkedHashMap<String, String> appNames = AppSearchCache.appNames;
                            if (appNames != null) {
                                appName = appNames.get(packageName);
                            } else {
                                appName = null;
                            }
                        } catch (Throwable e) {
                            appName = null;
                        }
                    } else {
                        appName = null;
                    }
                    AppSearchCache.AppEntry appEntry;
                    if (appName != null) {
                        appEntry = new AppSearchCache.AppEntry(appName, redirectInfo.packageName);
                    } else {
                        appEntry = null;
                    }
                    if (appEntry != null) {
                        entries.add(appEntry);
                    }
                }
            } else {
                entries = new ArrayList<>();
                for (RedirectInfo redirectInfo : (ArrayList<RedirectInfo>) withoutIcon) {
                    AppSearchCache.AppEntry appEntry;
                    // Both fields must be non-empty; for example, name "Maps" with an empty
                    // package yields no chip.
                    if (!TextUtils.isEmpty(redirectInfo.name) && !TextUtils.isEmpty(redirectInfo.packageName)) {
                        appEntry = new AppSearchCache.AppEntry(redirectInfo.name, redirectInfo.packageName);
                    } else {
                        appEntry = null;
                    }
                    if (appEntry != null) {
                        entries.add(appEntry);
                    }
                }
            }
            IxroVioSugView view = ixroVioController.view;
            if (view != null) {
                // The view's own input must be non-empty as well; while it is empty, the list
                // pushed by LoadCallback stays shown.
                if (view.userInput.length() != 0) {
                    // Drops the app that is already shown as the prefix match
                    ArrayList filtered = new ArrayList<>();
                    Iterator iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        String pkg = ((AppSearchCache.AppEntry) next).pkg;
                        AppSearchCache.AppEntry matchedApp = view.selectedItem;
                        // Packages are compared with TextUtils.equals, so with no selected item
                        // the comparison is against null and entries with a package all pass.
                        if (!TextUtils.equals(pkg, matchedApp != null ? matchedApp.pkg : null)) {
                            filtered.add(next);
                        }
                    }
                    new String(Base64.decode("R3BEaXJlY3RSZWFjaFN1Z1ZpZXc=\n", 0));
                    new String(Base64.decode("dXBkYXRlTWF0aEFwcExpc3QsIA==\n", 0));
                    filtered.toString();
                    // updateItems skips an equal list, but the event below is still sent.
                    view.getAdapter().updateItems(filtered);
                    RecyclerView recyclerView = (RecyclerView) view.recyclerView.getValue();
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                    // Reporting is wrapped so that any failure while building or sending the event
                    // leaves the refreshed chips in place.
                    try {
                        StatisticEvent event = new StatisticEvent(220330);
                        view.reportWithPrefix(event, view.userInput);
                        String key = new String(Base64.decode("YXBwcw==\n", 0));
                        Gson gson = new Gson();
                        // For a Collection this returns its size, so the package list is presized
                        // exactly.
                        int size = kotlin.collections.CollectionsKt.collectionSizeOrDefault(filtered, 10);
                        ArrayList packages = new ArrayList<>(size);
                        for (AppSearchCache.AppEntry appEntry : (ArrayList<AppSearchCache.AppEntry>) filtered) {
                            packages.add(appEntry.pkg);
                        }
                        // The event carries the packages as a JSON array in chip order, e.g.
                        // ["a.b","c.d"].
                        event.put(gson.toJson(packages), key);
                        event.send();
                    } catch (Throwable e) {
                    }
                }
            }
        }
    }
}
