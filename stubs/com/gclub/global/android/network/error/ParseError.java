/*
 * Stand-in for the maker's network library (com.gclub.global.android.network), which is not
 * served: an answer whose body could not be parsed. Only the members the app calls.
 */
package com.gclub.global.android.network.error;

/** The answer came, but its body could not be read as the request expects. */
public class ParseError extends NetworkError {
    public ParseError(String message) {
        super(message);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
