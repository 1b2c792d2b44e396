/*
 * Static registry that maps two event names, decoded from Base64 when the class loads, to a
 * primary and a secondary handler. The enabled flag starts as null until it is assigned.
 */
package app.promotion;

import android.util.Base64;

import java.util.HashMap;

import app.eventhandlers.PrimaryEventHandler;
import app.eventhandlers.SecondaryEventHandler;

public final class ActionHandlerRegistry {
    public static Boolean enabled;
    public static final HashMap handlers;
    static {
        handlers = new HashMap();
        handlers.put(new String(Base64.decode("cGx1dHVzX29yZGVyX2tiX3Byb21vdGlvbl9hZF9pbXA=\n", 0)), new PrimaryEventHandler());
        handlers.put(new String(Base64.decode("cGx1dHVzX29yZGVyX2tiX3Byb21vdGlvbl9hZF9jbGljaw==\n", 0)), new SecondaryEventHandler());
    }
}
