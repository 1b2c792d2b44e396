package com.minovik.entity.browser;

/** One entry of the browser search box's suggestion list. */
public abstract class BaseBrowserSug {
}
