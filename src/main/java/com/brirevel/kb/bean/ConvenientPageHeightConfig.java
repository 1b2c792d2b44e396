/*
 * Single-flag bean; when the value is missing it reads false, so the pages do not use the new
 * style.
 */
package com.brirevel.kb.bean;

/**
 * Stored config of the convenient pages' height ("key_convenient_page_height_config"); with the
 * new style the pages use the smaller added height.
 */
public final class ConvenientPageHeightConfig {
    public boolean useNewStyle;
}
