package app.sugdata;

import app.observer.Consumer;

/** A source of app suggestions; it hands each list it gets to its listener. */
public interface SugSource {
    void setListener(Consumer listener);
}
