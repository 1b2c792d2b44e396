/*
 * Holds one static category list and a set of listeners. load fetches and parses the list on a
 * background thread, and every outcome reaches the listeners through posts to the main looper. The
 * listeners list doubles as the lock for the loading flag, so only one load runs at a time. Each
 * post iterates a snapshot taken on the main thread.
 */
package com.brirevel.kb.inputview.candidate.aiassistant;

import android.os.Handler;
import android.os.Looper;

import com.brirevel.kb.inputview.candidate.aiassistant.api.CategoryData;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.tasks.Constants;
import network.NetworkUtils;

/**
 * The AI text assistant's categories, loaded from the server ({@link Constants.Links#aiAssistantUrl},
 * a JSON array of {@link CategoryData}) and handed to the registered panels on the main thread.
 */
public final class AiAssistantManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<AiAssistantListener> listeners = new ArrayList<>();
    /**
     * Volatile, so a list set by the loading thread is seen by callers on any thread.
     */
    private static volatile List<CategoryData> categoryList;
    private static boolean loading;

    private AiAssistantManager() {
    }

    /** A panel that shows the categories. Called on the main thread. */
    public interface AiAssistantListener {
        /** The categories are being loaded again; what was shown is stale. */
        void onStateReset();

        void onCategoriesLoaded(List<CategoryData> categories);
    }

    /** Work handed to the main thread once a load ends. */
    public interface PendingAction {
        void execute();
    }

    /** The loaded categories; null until the first load succeeds. */
    public static List<CategoryData> getCategoryList() {
        return categoryList;
    }

    /** The assistants the toolbar entry offers: the loaded categories. */
    public static List<CategoryData> getAssistantList() {
        // Same object as getCategoryList returns.
        return categoryList;
    }

    /** The assistants offered from the toolbar: the loaded categories. */
    public static List<CategoryData> getQuickAssistantList() {
        return categoryList;
    }

    /** Registers the panel; it gets the categories at once if loaded, else after a load it starts. */
    public static void addListener(AiAssistantListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        List<CategoryData> list = categoryList;
        if (list != null) {
            // Posted even when already on the main thread, so the listener is always called later,
            // never inside addListener.
            post(() -> listener.onCategoriesLoaded(list));
        } else {
            // A new thread is started every time nothing is loaded. If a load is already running,
            // this one returns at once, and the new listener hears from the running load because
            // it is already registered.
            new Thread(AiAssistantManager::load, "ai-assistant-load").start();
        }
    }

    public static void removeListener(AiAssistantListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Fetches the categories on the calling thread, which must not be the main one. A failed load
     * keeps the previous list. Every listener hears of the result on the main thread.
     */
    public static void load() {
        synchronized (listeners) {
            // A second caller returns immediately without waiting and gets no callback of its own.
            if (loading) {
                return;
            }
            loading = true;
        }
        post(() -> {
            for (AiAssistantListener listener : snapshot()) {
                listener.onStateReset();
            }
        });
        try {
            String body = NetworkUtils.get(Constants.Links.aiAssistantUrl, null);
            if (body != null) {
                // A body of "[]" gives an empty list, which replaces the old one. A body of "null"
                // gives null, which keeps the old list.
                List<CategoryData> list = new Gson().fromJson(body, new TypeToken<List<CategoryData>>() { }.getType());
                if (list != null) {
                    categoryList = list;
                }
            }
        } catch (JsonParseException e) {
            // A malformed answer keeps the previous list.
        } finally {
            synchronized (listeners) {
                loading = false;
            }
        }
        final List<CategoryData> list = categoryList;
        // If no list was ever loaded, listeners get onStateReset but no onCategoriesLoaded.
        if (list != null) {
            post(() -> {
                for (AiAssistantListener listener : snapshot()) {
                    listener.onCategoriesLoaded(list);
                }
            });
        }
    }

    private static void post(PendingAction action) {
        MAIN.post(action::execute);
    }

    private static List<AiAssistantListener> snapshot() {
        synchronized (listeners) {
            // Iterating a copy lets listeners add or remove themselves during a callback.
            return new ArrayList<>(listeners);
        }
    }
}
