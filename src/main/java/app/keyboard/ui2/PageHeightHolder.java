/*
 * Caches the convenient-page height config, which starts null, and an enabled flag in static
 * fields shared by all callers.
 */
package app.keyboard.ui2;

import com.brirevel.kb.bean.ConvenientPageHeightConfig;

import org.jetbrains.annotations.Nullable;

/**
 * 便捷页面高度配置缓存
 */
public final class PageHeightHolder {
    @Nullable
    public static ConvenientPageHeightConfig pageHeightConfig = null;
    public static boolean enabled = false;
}
