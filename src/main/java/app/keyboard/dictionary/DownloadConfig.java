/*
 * Carries download settings built through the nested Builder, whose public fields are set directly
 * and then handed to build(), which copies nine of them into final fields. Unset builder fields
 * stay at 0, false or null, since nothing validates them. The four mutable fields are not touched
 * by the constructor, so each new config starts not loading, not cancelled, with null state and
 * null callbacks until outside code assigns them. One builder can produce several independent
 * configs.
 */
package app.keyboard.dictionary;

import java.util.ArrayList;

import download.DownloadState;
import download.DownloadTask;
import download.NetworkPolicy;
import download.Transport;
import storage.Storage;

/**
 * Immutable download settings plus mutable download state.
 */
public final class DownloadConfig {

    /**
     * Mutable run state; starts false and is changed only by outside code.
     */
    public boolean isLoading;
    public boolean isCancelled;
    public DownloadState state;
    /**
     * Null until assigned; no list is created here.
     */
    public ArrayList<DownloadState.Callback> callbacks;

    public final DownloadTask.Listener listener;
    public final int timeoutMs;
    public final int bufferSize;
    public final Transport transport;
    public final Storage storage;
    public final boolean allowResume;
    public final NetworkPolicy networkPolicy;
    public final boolean verbose;
    public final int retryLimit;

    /**
     * Copies each builder value once, so later builder changes do not affect this config.
     */
    public DownloadConfig(Builder builder) {
        this.listener = builder.listener;
        this.timeoutMs = builder.timeoutMs;
        this.bufferSize = builder.bufferSize;
        this.transport = builder.transport;
        this.storage = builder.storage;
        this.allowResume = builder.allowResume;
        this.networkPolicy = builder.networkPolicy;
        this.verbose = builder.verbose;
        this.retryLimit = builder.retryLimit;
    }

    /** Builder for {@link DownloadConfig}. */
    public static final class Builder {
        public DownloadTask.Listener listener;
        public int timeoutMs;
        public int bufferSize;
        public Transport transport;
        public Storage storage;
        public boolean allowResume;
        public boolean verbose;
        public NetworkPolicy networkPolicy;
        public int retryLimit;

        /**
         * Each call returns a fresh config reflecting the builder's current fields.
         */
        public final DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
