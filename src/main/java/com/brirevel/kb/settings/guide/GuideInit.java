/*
 * A single static call that runs EmotionConfigUtil.getInstance for its side effect and discards
 * the result. GuideSelectSkinActivity calls it before setting its layout.
 */
package com.brirevel.kb.settings.guide;

import language.EmotionConfigUtil;

/** Run when a guide screen is created: reads the language state the guide screens work on. */
public final class GuideInit {

    private GuideInit() {
    }

    public static void init() {
        EmotionConfigUtil.getInstance();
    }
}
