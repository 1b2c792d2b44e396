/*
 * Reads the WhatsApp channel guide config to tell whether the feature is switched on, and to open
 * the configured link inside a given app package. Both methods fetch the config from the provider
 * again on every call, and a failed launch is reported instead of thrown.
 */
package com.brirevel.kb.minovik.wachannel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.errorlog.ExceptionReporter;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class WAChannelUtils {
    @JvmStatic
    public static final boolean isEnabled() {
        WAChannelGuideConfig.Companion.getClass();
        // The feature counts as on only when the enable value is exactly "on"; a null or any other
        // value gives false.
        return Intrinsics.areEqual(WAChannelGuideConfig.Provider.get().getEnable(), "on");
    }

    @JvmStatic
    public static final void jumpToWhatsappChannel(@NotNull Context context, @NotNull String pkg) {
        Intrinsics.checkNotNullParameter(context, "context");
        WAChannelGuideConfig.Companion.getClass();
        WAChannelGuideConfig config = WAChannelGuideConfig.Provider.get();
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(config.getJumpUrl()));
            intent.setPackage(pkg);
            // This is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when the caller passes a
            // non-Activity context.
            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/minovik/wachannel/WAChannelBubbleManager", "jumpToWhatsappChannel", e);
        }
    }
}
