/*
 * Applies the app whose name the typed text starts with to the controller's view. When the entry
 * differs from the view's selectedItem, including a change to or from null, it is stored and the
 * search bar state is refreshed. For a non-null entry an event carrying the package is then
 * reported. An equal entry or a missing view changes nothing.
 */
package app.ixrovio;

import android.util.Base64;

import com.brirevel.kb.common.statistic.StatisticEvent;

import app.observer.Consumer;

import java.util.Objects;

public final class SelectedAppCallback implements Consumer {

    public final IxroVioController controller;

    public SelectedAppCallback(IxroVioController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object bundle) {
        AppSearchCache.AppEntry appEntry = (AppSearchCache.AppEntry) bundle;
        IxroVioController ixroVioController = this.controller;
        new String(Base64.decode("R3BEaXJlY3RSZWFjaFN1Z0ZhY2FkZQ==\n", 0));
        new String(Base64.decode("aW5wdXREYXRhT2JzZXJ2ZXIsIA==\n", 0));
        Objects.toString(appEntry);
        IxroVioSugView view = ixroVioController.view;
        if (view != null) {
            new String(Base64.decode("R3BEaXJlY3RSZWFjaFN1Z1ZpZXc=\n", 0));
            new String(Base64.decode("dXBkYXRlUHJlZml4TWF0Y2hBcHA6IA==\n", 0));
            Objects.toString(appEntry);
            AppSearchCache.AppEntry matchedApp = view.selectedItem;
            // Uses AppEntry.equals, so an equal entry from a new lookup causes no refresh and no
            // repeated report.
            if (matchedApp == null || !matchedApp.equals(appEntry)) {
                view.selectedItem = appEntry;
                view.updateSearchBarState();
                if (appEntry != null) {
                    StatisticEvent event = new StatisticEvent(220329);
                    view.reportWithPrefix(event, view.userInput);
                    String key = new String(Base64.decode("cGtn\n", 0));
                    event.put(appEntry.pkg, key);
                    event.send();
                }
            }
        }
    }
}
