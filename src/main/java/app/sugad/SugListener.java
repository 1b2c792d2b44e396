package app.sugad;

/** A suggestion view whose region SugAdManager places over the keyboard (see app.gardatec.ui.SugView). */
public interface SugListener {
}
