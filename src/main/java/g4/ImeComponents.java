/*
 * Groups one IME's input pieces. components and textState are made fresh with each instance, while
 * connection is the single process-wide ConnectionComponents shared by every instance.
 */
package g4;

import com.android.inputmethod.latin.inputlogic.interceptor.InputInterceptor;

/**
 * The input plumbing of one LatinIME: the dictionaries, the connection side, the text state, and
 * the interceptor and input logic that InputMediator installs.
 */
public final class ImeComponents {
    public final ai.InputComponents components = new ai.InputComponents();
    public final h4.ConnectionComponents connection = h4.ConnectionComponents.INSTANCE;
    public final a4.TextState textState = new a4.TextState();
    /**
     * interceptor and inputLogic start null and stay null until other code assigns them.
     */
    public InputInterceptor interceptor;
    public w3.InputLogicImpl inputLogic;

    public ai.InputComponents getComponents() {
        return components;
    }
}
