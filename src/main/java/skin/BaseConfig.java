/*
 * Reads a folder-based skin through ConfigSource's openUnder and drawableUnder, rooted at skinDir;
 * subclasses can override root to read from another folder.
 */
package skin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/** A skin whose files are in a folder of its own, skinDir. */
public class BaseConfig extends ConfigSource {
    public final String skinDir;

    public BaseConfig(Context context, String id, int type, String skinDir) {
        super(context, id, type);
        this.skinDir = skinDir;
    }

    /** The folder the skin's files are read from. */
    protected String root() {
        return skinDir;
    }

    @Override
    protected InputStream openConfig() throws IOException {
        // CONFIG_PATH is resolved relative to root(), so an overridden root moves the config too.
        return openUnder(root(), CONFIG_PATH);
    }

    @Override
    public Drawable getDrawable(String name) {
        return drawableUnder(root(), name);
    }
}
