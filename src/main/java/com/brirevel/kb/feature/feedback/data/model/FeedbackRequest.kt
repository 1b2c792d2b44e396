package com.brirevel.kb.feature.feedback.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.brirevel.kb.annotations.NoProguard

/**
 * 提交反馈请求模型
 */
@NoProguard
@Keep
data class FeedbackRequest(
    val device: String = "android",
    @SerializedName("user_name")
    val userName: String,
    @SerializedName("sdk_version")
    val sdkVersion: String,
    @SerializedName("keyboard_lang")
    val kbLang: String,
    val content: String,
    @SerializedName("version_name")
    val versionName: String,
    @SerializedName("app_version")
    val appVersion: String,
    val model: String,
    val channel: String,
    val attachment: String,
    @SerializedName("secret_key")
    val secretKey: String,
    @SerializedName("encrypt_ver")
    val encryptVer: String = "1",
    @SerializedName("bee")
    val uid: String,
    @SerializedName("system_lang")
    val systemLang: String,
    val country: String
)
