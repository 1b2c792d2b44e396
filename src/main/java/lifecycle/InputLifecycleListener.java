/*
 * Callbacks that return nothing. Candidates arrive as a v3.ErrorHandler, the same type as
 * SuggestedWords.EMPTY, and key events arrive as keyevents.KeyEventInfo.
 */
package lifecycle;

import keyevents.KeyEventInfo;
import v3.ErrorHandler;

/**
 * Told by the input logic (w3.InputLogicImpl) what happens to the input: start and finish of a
 * field, new candidates, the text being composed, focus changes and key events.
 */
public interface InputLifecycleListener {
    void onInputStarted();

    void onInputFinished();

    void onUpdateCandidates(ErrorHandler candidates);

    void onComposingText(CharSequence text);

    void onFocusChanged(boolean focused);

    void onKeyEvent(KeyEventInfo event);
}
