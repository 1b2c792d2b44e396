/*
 * Handles the broadcast sent when a suggestion span is picked: the extras "before" and "after"
 * hold the original and replacement text, and each broadcast is counted. When the replacement
 * starts with an emoji, more counters are bumped and the keyboard's composer is reset and
 * composing finished through the live keyboard service. For two Facebook packages the replacement
 * text is then also deleted and committed again through the connection tracker.
 */
package com.brirevel.kb.voice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import app.keyboard.ui2.InputViewSwitcher;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.common.statistic.CountStatistics;
import emoji.EmojiUtils;
import w3.InputLogicImpl;
import ui.InputMediator;

public class SuggestionSpanPickedNotificationReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String before = intent.getStringExtra("before");
        String after = intent.getStringExtra("after");
        intent.getIntExtra("hashcode", -1);
        CountStatistics.count(100477, null);
        // A null or empty replacement, or one not starting with an emoji, only bumps the non-emoji
        // counter.
        if (!TextUtils.isEmpty(after) && EmojiUtils.isEmojiChar(after.charAt(0))) {
            CountStatistics.count(100479, null);
            CountStatistics.count(200341, before + "|" + after);

            // Without a live keyboard service or editor there is nothing to reset, so only the
            // counters above are recorded.
            final LatinIME latinIme = InputViewSwitcher.INSTANCE.latinIme;
            if (latinIme == null) {
                return;
            }
            final EditorInfo editorInfo = latinIme.getCurrentInputEditorInfo();
            if (editorInfo == null) {
                return;
            }
            // A null package name becomes the empty string, because a switch on a null String
            // throws.
            final String pkg = editorInfo.packageName == null ? "" : editorInfo.packageName;

            final InputMediator inputMediator = latinIme.inputController;


            switch (pkg) {
                case "com.facebook.katana":
                case "com.facebook.orca":
                    // Facebook apps: the picked text is deleted and committed again
                    if (EmojiUtils.isEmojiChar(after.charAt(0))) {
                        ((InputLogicImpl) inputMediator.inputLogic).composer.reset();
                        // Composing is reset and finished first, then after.length() UTF-16 units
                        // are deleted and the same text is committed with the cursor placed after
                        // it.
                        latinIme.getConnectionTracker().finishComposing();
                        latinIme.getConnectionTracker().deleteText(after.length(), false, 0, 0);
                        latinIme.getConnectionTracker().commitText(after, 1, true);
                    }
                    break;
                default:
                    if (EmojiUtils.isEmojiChar(after.charAt(0))) {
                        ((InputLogicImpl) inputMediator.inputLogic).composer.reset();
                        latinIme.getConnectionTracker().finishComposing();
                    }
                    break;
            }
        } else {
            CountStatistics.count(100478, null);
        }
    }
}
