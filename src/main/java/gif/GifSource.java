/*
 * Process-wide holder of the GIF search session and the provider check. The session object is made
 * once and kept. restart rewrites its time, language and id in place, so code holding the object,
 * such as GifTrackingInfo.current, sees the new values.
 */
package gif;

import java.util.Locale;
import java.util.UUID;

import gifservice.GifServiceConfig;
import gifservice.GifServiceType;

/** The GIF provider in use and the search session its requests are tagged with. */
public final class GifSource {
    public static final GifSource instance = new GifSource();

    public final Session session = new Session();

    private GifSource() {
    }

    public Session getSession() {
        return session;
    }

    /** True when the second provider ("gifskey") serves the GIFs, not Tenor. */
    public boolean isGifKey() {
        return GifServiceConfig.provider.getType() == GifServiceType.GIFSKEY.intValue();
    }

    /** One opening of the emoji/GIF search: when it started, its language and its id. */
    public static final class Session {
        private long time;
        private String languageTag;
        private String id;

        /**
         * Calling restart here means a session's fields are set from the moment it exists.
         */
        Session() {
            restart();
        }

        /** Starts a new session now, in the default locale's language. */
        public synchronized void restart() {
            time = System.currentTimeMillis();
            // Taken from the default locale at restart, for example "en-US". A later language
            // change shows only after the next restart.
            languageTag = Locale.getDefault().toLanguageTag();
            id = UUID.randomUUID().toString();
        }

        /**
         * Each getter locks on its own, so time and id read in two calls can come from different
         * sessions if restart runs between them.
         */
        public synchronized long getTime() {
            return time;
        }

        public synchronized String getLanguageTag() {
            return languageTag;
        }

        public synchronized String getSessionId() {
            return id;
        }
    }
}
