/*
 * Callback that takes any number of non-null arguments to act on.
 */
package app.promotion;

import org.jetbrains.annotations.NotNull;

public interface ActionHandler {
    void handle(@NotNull Object... objects);
}
