/*
 * Holds a reply's error code, message and untyped data. Success means errno equals 0.
 */
package com.brirevel.kb.feature.feedback.data.model

import androidx.annotation.Keep

import com.brirevel.kb.annotations.NoProguard

/**
 * 提交反馈响应模型
 */
@NoProguard
@Keep
data class FeedbackResponse(
    val errno: Int,
    val errmsg: String,
    val data: Any?
) {
    fun isSuccess(): Boolean = errno == 0
}
