/*
 * One SoundPool and two maps keyed by the sound's name. sources records where the name's current
 * sound came from as a tagged string (package:, asset: or file:), and soundIds records its pool
 * id. Each register method finds the file or resource, builds that tag and compares it with the
 * stored one, so a repeat registration does nothing. Otherwise put loads the new sound and unloads
 * the old one. The register methods are synchronized on the instance, which keeps the two maps in
 * step.
 */
package resources;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import app.tasks.AppContext;

/**
 * The key sounds of the skin in use, loaded into one SoundPool under the names the skin gives its
 * keys (Key.sound). A name is loaded again only when a skin registers it from another place; the
 * sound it had before is unloaded. A sound file may be named with or without its extension.
 */
public final class SoundRegistry {
    private static final SoundRegistry INSTANCE = new SoundRegistry();

    /**
     * At most four sounds play at once. The attributes mark them as sounds that go with user
     * actions.
     */
    private final SoundPool pool = new SoundPool.Builder()
            .setMaxStreams(4)
            .setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build())
            .build();
    /** Where each name was loaded from, and its SoundPool id. */
    private final HashMap<String, String> sources = new HashMap<>();
    private final HashMap<String, Integer> soundIds = new HashMap<>();

    private SoundRegistry() {
    }

    public static SoundRegistry getInstance() {
        return INSTANCE;
    }

    /** A raw resource of an installed skin package. */
    public synchronized void registerPackageSounds(String packageName, String name) {
        // The tag uses the name as given, but the resource lookup below uses its base name,
        // because raw resource names carry no extension.
        String source = "package:" + packageName + "/" + name;
        if (source.equals(sources.get(name))) {
            return;
        }
        try {
            Context packageContext = AppContext.getInstance().createPackageContext(packageName, 0);
            int resId = packageContext.getResources().getIdentifier(baseName(name), "raw", packageName);
            // getIdentifier answers 0 when no raw resource has that name. Then nothing is loaded,
            // and any earlier sound for the name stays.
            if (resId != 0) {
                put(name, source, pool.load(packageContext, resId, 1));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The skin package is gone: its sounds stay unregistered.
        }
    }

    /** A file in a folder of the app's assets, e.g. "skins/blue/res/raw/". */
    public synchronized void registerAssetSounds(String dir, String name) {
        try {
            // The folder is trimmed of its trailing slash before listing and joining. A folder
            // with no matching file makes pick return null, and nothing changes.
            String file = pick(AppContext.getInstance().getAssets().list(trim(dir)), name);
            if (file == null) {
                return;
            }
            // The tag names the file actually picked, so switching from click.ogg to click.wav in
            // the same folder counts as a new source.
            String source = "asset:" + trim(dir) + "/" + file;
            if (source.equals(sources.get(name))) {
                return;
            }
            // openFd works only for assets stored uncompressed. A compressed one throws an
            // IOException and is skipped like a missing file.
            try (AssetFileDescriptor fd = AppContext.getInstance().getAssets().openFd(trim(dir) + "/" + file)) {
                put(name, source, pool.load(fd, 1));
            }
        } catch (IOException e) {
            // The skin has no such folder or file: nothing to register.
        }
    }

    /** A file in a folder, e.g. "/data/.../skins/blue/res/raw/". */
    public synchronized void registerFileSounds(String dir, String name) {
        // File.list gives null for a folder that doesn't exist, and pick turns that into null.
        String file = pick(new File(dir).list(), name);
        if (file == null) {
            return;
        }
        String path = new File(dir, file).getPath();
        if (("file:" + path).equals(sources.get(name))) {
            return;
        }
        put(name, "file:" + path, pool.load(path, 1));
    }

    private void put(String name, String source, int soundId) {
        // SoundPool.load returns at once and loads in the background, so a newly registered sound
        // may not play right away.
        Integer old = soundIds.put(name, soundId);
        if (old != null) {
            pool.unload(old);
        }
        sources.put(name, source);
    }

    /** The file that is the name itself, else the first one named like it plus an extension. */
    private static String pick(String[] files, String name) {
        if (files == null) {
            return null;
        }
        String found = null;
        // Example: for the name "click" in ["click.wav", "click", "click.ogg"], the exact "click"
        // wins. Without it, "click.wav" is kept as the first base-name match.
        for (String file : files) {
            if (file.equals(name)) {
                return file;
            }
            if (found == null && baseName(file).equals(name)) {
                found = file;
            }
        }
        return found;
    }

    private static String baseName(String file) {
        // Cuts at the first dot, so "key.down.ogg" has the base name "key", not "key.down".
        int dot = file.indexOf('.');
        return dot < 0 ? file : file.substring(0, dot);
    }

    private static String trim(String dir) {
        // Only one trailing slash is removed.
        return dir.endsWith("/") ? dir.substring(0, dir.length() - 1) : dir;
    }
}
