package app.gardatec.ui;

import com.minovik.business.AppGlobals;

import style.SugStyle;

/** Supplies the half-screen panel's colours, read from the app's resources. */
public final class StyleFactory extends hr.n_2 implements gr.a_2 {
    public static final StyleFactory INSTANCE = new StyleFactory();

    public StyleFactory() {
        super(0);
    }

    @Override
    public final Object y() {
        return new SugStyle(AppGlobals.application);
    }
}
