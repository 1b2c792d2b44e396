package app.websearch;

import com.google.android.gms.common.api.Releasable;

/**
 * Lifecycle shared by the search presenters: {@link #start()} plus release() from Releasable.
 */
public interface SearchLifecycle extends Releasable {
    /** Starts the presenter. */
    void start();
}
