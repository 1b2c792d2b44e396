/*
 * Keeps the skin's theme context as a public field beside what ConfigItem builds from it, so
 * callers can reach that package's context directly.
 */
package theme;

import android.content.Context;

/**
 * A skin shipped in another package: its values and raw pictures resolve in that package's
 * context.
 */
public class ContextSkin extends ConfigItem {
    public final Context themeContext;

    public ContextSkin(Context themeContext, String id, int type) {
        super(themeContext, id, type);
        this.themeContext = themeContext;
    }
}
