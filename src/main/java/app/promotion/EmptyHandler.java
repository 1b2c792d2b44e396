/*
 * BaseHandler subclass that adds nothing and keeps all the behavior it inherits.
 */
package app.promotion;

import app.handling.BaseHandler;

public final class EmptyHandler extends BaseHandler {
}
