/*
 * Tracks whether the editor text changed across a voice input session. VoiceSDKManager stores the
 * current text in lastInputText when it starts recognition. reportVoiceInputChange later compares
 * that snapshot with the text now before and after the composing region, and sends event 201526
 * with the current package when they differ.
 */
package com.brirevel.kb.voice;

import com.brirevel.kb.common.statistic.StatisticEvent;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

import kotlin.ResultKt;

import app.errorlog.ExceptionReporter;
import app.keyboard.ui2.InputViewSwitcher;

public final class VoiceInputTracker {

    @NotNull
    public static String lastInputText = "";

    @JvmStatic
    public static final void reportVoiceInputChange() {
        // With a snapshot, a difference sends the event and the snapshot is cleared in every case;
        // with none, any non-empty current text counts as a change, e.g. "" then "hello" sends the
        // event.
        if (lastInputText.length() > 0) {
            if (!lastInputText.contentEquals(getCurrentInputText())) {
                try {
                    StatisticEvent statisticEvent = new StatisticEvent(201526);
                    statisticEvent.put(InputViewSwitcher.INSTANCE.getCurrentPackageName(), "pkg");
                    statisticEvent.send();
                } catch (Throwable e) {
                    ExceptionReporter.report("com/brirevel/kb/voice/VoiceInputTracker", "compareInputTextAfterVoiceUse", e);
                    ResultKt.createFailure(e);
                }
            }
            lastInputText = "";
        } else if (getCurrentInputText().length() > 0) {
            try {
                StatisticEvent statisticEvent = new StatisticEvent(201526);
                statisticEvent.put(InputViewSwitcher.INSTANCE.getCurrentPackageName(), "pkg");
                statisticEvent.send();
            } catch (Throwable e) {
                ExceptionReporter.report("com/brirevel/kb/voice/VoiceInputTracker", "compareInputTextAfterVoiceUse", e);
                ResultKt.createFailure(e);
            }
        }
    }

    /**
     * Joins the connection tracker's text before and after composing; if the keyboard service or
     * tracker is missing, the exception is reported, the saved snapshot is cleared and an empty
     * string is returned.
     */
    public static String getCurrentInputText() {
        String text = "";
        try {
            InputViewSwitcher instance = InputViewSwitcher.INSTANCE;
            text += instance.latinIme.getConnectionTracker().textBeforeComposing.toString();
            text = text + instance.latinIme.getConnectionTracker().textAfterComposing.toString();
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/voice/VoiceInputTracker", "getCurrentInputText", e);
            lastInputText = "";
            text = "";
        }
        return text;
    }

}
