package com.brirevel.kb.util;

/**
 * The name some callers use for {@link DeviceUtil}; the methods are the same ones.
 */
public final class DeviceUtils extends DeviceUtil {
    private DeviceUtils() {
    }
}
