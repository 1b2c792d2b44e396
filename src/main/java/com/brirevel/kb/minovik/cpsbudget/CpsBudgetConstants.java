/*
 * Holds fixed CPS diversion values in a class that cannot be instantiated. PACKAGE_LIST is an
 * immutable one-element list, so callers cannot add packages to it at run time.
 */
package com.brirevel.kb.minovik.cpsbudget;

import java.util.Collections;
import java.util.List;

/** Fixed values of the CPS diversion. */
public final class CpsBudgetConstants {
    /** The packages of the apps a CPS diversion leads to; the first is the one reported. */
    public static final List<String> PACKAGE_LIST = Collections.singletonList("com.android.vending");

    private CpsBudgetConstants() {
    }
}
