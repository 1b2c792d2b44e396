/*
 * Picks the GIF provider from remote config, read again on every getType call, so a config change
 * takes effect on the next request.
 */
package gifservice;

import app.tasks.AppPrefs;

/** Which GIF provider serves the searches: the remote config "key_gif_service_provider" (0 Tenor, 1 gifskey). */
public final class GifServiceConfig {
    public static final Provider provider = new Provider();

    private GifServiceConfig() {
    }

    public static final class Provider {
        public int getType() {
            String value = AppPrefs.getConfig("key_gif_service_provider");
            // Only the exact string "1" selects gifskey. Null, "0", "2" or any other value falls
            // back to Tenor.
            return String.valueOf(GifServiceType.GIFSKEY.intValue()).equals(value)
                    ? GifServiceType.GIFSKEY.intValue() : GifServiceType.TENOR.intValue();
        }
    }
}
