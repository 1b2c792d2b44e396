/*
 * Runs once the picker's lists exist. It casts each RecyclerView's adapter to LangAdapter and
 * calls select with AudioSettings.fromLang and AudioSettings.toLang, so the fallback inside select
 * handles a null or unlisted language.
 */
package translate;

/**
 * Setup of the language picker once its lists are laid out (type 4): each list's selection is set
 * to the language pair in use, or to its first language when none is set yet.
 */
public final class InitRunnable implements Runnable {
    public final LangSelectDialog dialog;
    public final int type;

    public InitRunnable(LangSelectDialog dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void run() {
        ((LangAdapter) dialog.rvSource.getAdapter()).select(AudioSettings.fromLang);
        ((LangAdapter) dialog.rvTarget.getAdapter()).select(AudioSettings.toLang);
    }
}
