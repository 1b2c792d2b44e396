/*
 * Holds one shared translation record, DEFAULT; TranslateTask writes its source and result text on
 * its worker thread, and the posted runnables read them on the main thread.
 */
package translate;

import org.jetbrains.annotations.NotNull;

public final class TranslateState {
    @NotNull
    public static final TranslateState DEFAULT = new TranslateState();

    @NotNull
    public String sourceText = "";

    @NotNull
    public String resultText = "";

    public abstract static class TranslateCallback {
        /**
         * Both result runnables check this flag, so clearing it drops any result still queued.
         */
        public boolean active = true;

        public abstract void onError(int error);

        public abstract void onSuccess(@NotNull String text);
    }
}
