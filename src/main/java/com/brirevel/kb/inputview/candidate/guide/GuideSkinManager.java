/*
 * A singleton, created on the first getInstance through a Kotlin lazy holder, which synchronizes
 * creation by default. isEnabled needs both a guide item and GuideUtils not skipping skin guides.
 * With no item it returns false without asking GuideUtils.
 */
package com.brirevel.kb.inputview.candidate.guide;

import com.brirevel.kb.util.GuideUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The "download this skin" guide of the theme panel: shown while a recommended skin is set and
 * skin guides are not to be skipped.
 */
public final class GuideSkinManager {
    public static final Lazy<GuideSkinManager> instanceHolder = LazyKt.lazy(GuideSkinManager::new);
    public static final Companion Companion = new Companion();

    /** The recommended skin; nothing sets one yet (it would come with the server's guide config). */
    private SkinGuideItem guideItem;

    private GuideSkinManager() {
    }

    public static final class Companion {
        public GuideSkinManager getInstance() {
            return instanceHolder.getValue();
        }
    }

    public SkinGuideItem getGuideItem() {
        return guideItem;
    }

    public boolean isEnabled() {
        return guideItem != null && !GuideUtils.shouldSkipSkinGuide();
    }
}
