/*
 * Holds one Boolean switch that is false unless a value is supplied.
 */
package com.brirevel.kb.bean

import androidx.annotation.Keep

@Keep
data class AiStickerConfig(val switch: Boolean = false) {
    companion object {
    }
}
