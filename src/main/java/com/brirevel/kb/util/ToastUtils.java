package com.brirevel.kb.util;

/**
 * The name some callers use for {@link ToastUtil}; {@code ToastUtils.getInstance()} is the same
 * single instance.
 */
public final class ToastUtils extends ToastUtil {
    private ToastUtils() {
    }
}
