/*
 * Share listener that does nothing when a share starts. When a share fails, it counts the event
 * under the failing package name and shows the stamp_no_support toast.
 */
package com.brirevel.kb.sticker;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.util.ToastUtil;

import share.ShareListener;

/**
 * 不支持Sticker分享
 */
public final class UnsupportedStampListener implements ShareListener {
    @Override
    public final void onShareStarted() { }
    @Override
    public final void onShareFailed(final String packageName) {
        CountStatistics.count(200427, packageName);
        ToastUtil.getInstance().show(R.string.stamp_no_support, 0);
    }
}
