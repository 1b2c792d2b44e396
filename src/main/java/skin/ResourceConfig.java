/*
 * A ConfigSource whose config and pictures both come from the one folder, skinPath, through
 * openUnder and drawableUnder.
 */
package skin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * A skin read from skinPath: a folder of the app's assets when it starts with "assets"
 * ("assets/skins/blue"), a file path otherwise.
 */
public class ResourceConfig extends ConfigSource {
    public final String skinPath;

    public ResourceConfig(Context context, String id, int type, String skinPath) {
        super(context, id, type);
        this.skinPath = skinPath;
    }

    @Override
    protected InputStream openConfig() throws IOException {
        // Opens skinPath plus "/res/raw/skin_config.json"; config() closes the stream after
        // parsing it.
        return openUnder(skinPath, CONFIG_PATH);
    }

    @Override
    public Drawable getDrawable(String name) {
        // Null when the folder has no res/drawable/<name>.png or its bytes cannot be decoded.
        return drawableUnder(skinPath, name);
    }
}
