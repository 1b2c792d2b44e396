/*
 * One shared instance holds three public controller fields and a Config. Each Config read goes to
 * preferences or to LandscapeSplitState on every call.
 */
package dc;

import com.brirevel.kb.util.LandscapeSplitState;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/** Holds the controllers of the input view and the split-keyboard settings. */
public final class ContentFilter {
    public static final ContentFilter INSTANCE = new ContentFilter();

    public ui.InputMediator inputController;
    public wo.SuggestionController suggestionController;
    public si.HashTagController hashTagController;
    private final Config config = new Config();

    public Config getConfig() {
        return config;
    }

    /** Whether the split keyboard is switched on, per orientation. */
    public static final class Config {
        public boolean isPortraitEnabled() {
            // An unset preference reads as true, so the split keyboard counts as on until it is
            // turned off.
            return PrefUtils.getBoolean(AppContext.getContext(), "key_is_split_opened", true);
        }

        /** Whether the split keyboard may be offered (the toolbar's split button and entry). */
        public boolean isAllowed() {
            // isAllowed and isEnabled both return the portrait setting; landscape is answered only
            // by isLandscapeEnabled.
            return isPortraitEnabled();
        }

        public boolean isEnabled() {
            return isPortraitEnabled();
        }

        public boolean isLandscapeEnabled() {
            // Read from a static field, not from the preferences.
            return LandscapeSplitState.enabled;
        }
    }
}
