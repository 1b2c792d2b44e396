/*
 * One static int shared app-wide; the private constructor prevents instances.
 */
package com.brirevel.kb.egg;

/** The easter egg's state: 0 while none has been found. */
public final class EasterEggManager {
    public static int state;

    private EasterEggManager() {
    }
}
