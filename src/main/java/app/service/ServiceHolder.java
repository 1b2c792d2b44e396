package app.service;

import com.brirevel.kb.LatinIME;

/** The running keyboard service, for features that must not act without one; null while none runs. */
public final class ServiceHolder {
    /**
     * Readers must check for null, since it is null whenever nothing has set it.
     */
    public static LatinIME instance;

    private ServiceHolder() {
    }
}
