package app.emoji;

import android.content.Context;

import app.keyboard.ui2.SugClickCallback;
import app.tasks.AppContext;

import com.brirevel.kb.common.redpoint.RedPointManager;

import display.DensityUtils;

import session.AccountSession;

import org.jetbrains.annotations.Nullable;

import redpoint.RedPointItem;

/**
 * Red-point item with key "history_emoji"; the caller supplies the stored value.
 */
public final class HistoryEmojiRedPoint extends RedPointItem {
    public HistoryEmojiRedPoint(int value) {
        super(1, "history_emoji");
        this.value = value;
    }

    @Override
    public final boolean shouldShowRedPoint(@Nullable Context context) {
        // Never shown in landscape. The check reads AppContext.get() rather than the passed
        // context, and is skipped when context is null.
        if (context != null && DensityUtils.isLandscape(AppContext.get()))
            return false;
        SugClickCallback sugClickCallback = AccountSession.getInstance().sugClickCallback;
        String s = getKey();
        // getClass() throws NullPointerException when the session has no callback, so a missing
        // callback fails here.
        sugClickCallback.getClass();
        return RedPointManager.instance.hasRedPoint(context, s);
    }
}
