/*
 * Loads a skin from another installed package by creating a package context and looking up
 * resources by name; each lookup creates that context again. A missing package or resource becomes
 * a FileNotFoundException for the config and null for drawables.
 */
package skin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A skin shipped as an installed package (packageName): its key config is that package's raw
 * resource skin_config, its pictures its drawables and its sounds its raw resources.
 */
public class AssetConfig extends ConfigSource {
    public final String packageName;

    public AssetConfig(Context context, String id, int type, String packageName) {
        super(context, id, type);
        this.packageName = packageName;
    }

    /** The skin package's resources, or null when the package is not installed. */
    private Resources packageResources() {
        try {
            // Flags of 0 give a context for reading resources, without loading the package's code.
            return context.createPackageContext(packageName, 0).getResources();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    protected InputStream openConfig() throws IOException {
        Resources res = packageResources();
        // getIdentifier returns 0 for unknown names, and a null Resources is mapped to 0 as well,
        // so one check covers both cases.
        int id = res == null ? 0 : res.getIdentifier("skin_config", "raw", packageName);
        if (id == 0) {
            throw new FileNotFoundException(packageName + " has no skin_config");
        }
        return res.openRawResource(id);
    }

    @Override
    public Drawable getDrawable(String name) {
        Resources res = packageResources();
        int id = res == null ? 0 : res.getIdentifier(name, "drawable", packageName);
        return id == 0 ? null : res.getDrawable(id, null);
    }
}
