package com.android.inputmethod.latin.inputlogic.interceptor;

/**
 * The input interceptor that InputMediator installs on the IME's components before the input
 * logic is built. No caller asks anything of it yet: every key goes on to the input logic.
 */
public final class InputInterceptor {
}
