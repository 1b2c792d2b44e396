/*
 * Combines a path helper for downloaded sticker APKs with a process-wide event bus. Listeners
 * register on the single instance, and post delivers each event to them synchronously on the
 * posting thread.
 */
package com.brirevel.kb.skins.data;

import android.content.Context;

import com.brirevel.kb.common.util.ExternalStrageUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Where skin store downloads are saved, and the events of finished downloads handed to their listeners. */
public final class SkinDataManager {
    /** Hears posted events. */
    public interface Listener {
        void onEvent(Object event);
    }

    private static final SkinDataManager INSTANCE = new SkinDataManager();
    /**
     * Copy-on-write, so post iterates over a snapshot. A listener may register or unregister
     * others, or itself, while an event is being delivered without breaking the loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static SkinDataManager getInstance() {
        return INSTANCE;
    }

    /** The file a sticker pack's APK is downloaded to: "<storage>/sticker_apk/<package>.apk". */
    public static String getStickerApkPath(Context context, String packageName) {
        // The File from getExternalDir is joined through its toString, which is its path. For
        // package p.q the result ends in /sticker_apk/p.q.apk.
        return ExternalStrageUtil.getExternalDir(context, "sticker_apk") + "/" + packageName + ".apk";
    }

    public void register(Listener listener) {
        // There is no duplicate check. A listener registered twice receives each event twice, and
        // one unregister removes only one copy.
        listeners.add(listener);
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    /** Hands the event to every registered listener. */
    public void post(Object event) {
        for (Listener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
