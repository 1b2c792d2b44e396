package com.brirevel.annotation;

/**
 * Marks the method that finishes applying the flavor config (PreffFlavorConfig.init).
 */
public @interface FlavorConfigEnd {
}
