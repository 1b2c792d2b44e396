/*
 * A generic parser base that keeps the request it serves and leaves parse to subclasses.
 */
package parser;

import request.ParseRequest;

/** Turns a request's raw answer (I) into its result (O). */
public abstract class BaseParser<I, O> {
    public final ParseRequest<O> request;

    protected BaseParser(ParseRequest<O> request) {
        this.request = request;
    }

    public abstract O parse(I data);
}
