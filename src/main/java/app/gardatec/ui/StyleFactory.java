/*
 * A no-argument kotlin function whose shared INSTANCE builds a fresh SugStyle from the application
 * object on every invoke, caching nothing between calls.
 */
package app.gardatec.ui;

import com.minovik.business.AppGlobals;

import style.SugStyle;

/** Supplies the half-screen panel's colours, read from the app's resources. */
public final class StyleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final StyleFactory INSTANCE = new StyleFactory();

    public StyleFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SugStyle(AppGlobals.application);
    }
}
