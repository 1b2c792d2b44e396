/*
 * Holds a switch that is on by default and a list of package entries. When no list is passed, it
 * falls back to five fixed package names, each paired with -1 and -1.
 */
package com.brirevel.kb.bean

import androidx.annotation.Keep

import com.brirevel.kb.annotations.NoProguard

@NoProguard
@Keep
data class VoiceInputDismissKbScenes(
    val switch: Boolean = true,
    val packages: List<CanNotUseVoiceSceneConfigItem> = DEFAULT_PACKAGES
) {
    companion object {
        /**
         * Every instance built without a packages argument shares this one list.
         */
        private val DEFAULT_PACKAGES = listOf(
            CanNotUseVoiceSceneConfigItem("com.fastsave.app", -1, -1),
            CanNotUseVoiceSceneConfigItem("com.wuxiaworld.mobile", -1, -1),
            CanNotUseVoiceSceneConfigItem("com.google.android.apps.photos", -1, -1),
            CanNotUseVoiceSceneConfigItem("com.zhiliaoapp.musically", -1, -1),
            CanNotUseVoiceSceneConfigItem("com.ss.android.ugc.trill", -1, -1)
        )
    }
}
