/*
 * Menu entry that starts AI writing in the focused editor. It uses an animated menu icon and a
 * fresh mutable copy of its toolbar icon. A tap first sends a statistic tagged with the editor's
 * package name, the system language and action 0. It then sends a private command to the current
 * input connection and, in landscape, hides the keyboard.
 */
package candidate.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.content.res.ResourcesCompat;

import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import app.tasks.AppContext;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticEvent;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LanlaRexItem extends BaseCandidateItem {
    public LanlaRexItem() {
        super(R.string.item_ai_writing, R.drawable.icon_candidate_ai_writing, R.drawable.icon_candidate_ai_writing, "lanlaRex");
        // Setting hasGif makes getIconRes return the animated resource instead of 0.
        this.hasGif = true;
    }

    @Override
    public final int getIconRes() {
        if (!this.hasGif) {
            return 0;
        }
        // Returns a different drawable from the one passed to the constructor; the base id remains
        // for getIconDrawable.
        return R.drawable.icon_ai_writing_gif;
    }

    @Override
    @Nullable
    public final Drawable getToolbarIcon(@NotNull Context context) {
        Drawable drawable;
        Drawable.ConstantState constantState;
        Drawable newDrawable;
        // The shared drawable is copied through its constant state and mutated, so later changes
        // such as tinting affect only this copy and not other users of the resource. Any null step
        // yields a null icon.
        Drawable baseDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_candidate_ai_writing, null);
        if (!(baseDrawable == null || (constantState = baseDrawable.getConstantState()) == null || (newDrawable = constantState.newDrawable(context.getResources())) == null)) {
            drawable = newDrawable.mutate();
        } else {
            drawable = null;
        }
        return drawable;
    }

    @Override
    public final void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean showTitle) {
        InputConnection currentInputConnection;
        String packageName;
        EditorInfo currentInputEditorInfo;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(listener, "listener");
        StatisticEvent event = new StatisticEvent(201542);
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        LatinIME latinIme = inputViewSwitcher.latinIme;
        // Falls back to "unknown" when there is no IME, no editor info or no package name.
        String str = "unknown";
        if (latinIme != null) {
            currentInputEditorInfo = latinIme.getCurrentInputEditorInfo();
        } else {
            currentInputEditorInfo = null;
        }
        if (!(currentInputEditorInfo == null || (packageName = currentInputEditorInfo.packageName) == null)) {
            str = packageName;
        }
        event.put(str, "scene");
        String language = Locale.getDefault().getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getDefault().language");
        event.put(language, "systemLanguage");
        event.put(0, "action");
        event.send();
        LatinIME latinIme2 = inputViewSwitcher.latinIme;
        if (latinIme2 != null) {
            currentInputConnection = latinIme2.getCurrentInputConnection();
        } else {
            currentInputConnection = null;
        }
        // With no input connection, only the statistic is sent and nothing else happens.
        if (currentInputConnection != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("actionId", 0);
            // The bundle carries actionId 0, the same value sent as the statistic's action.
            currentInputConnection.performPrivateCommand("transsion.intent.action.floatingtoolbar.START_AI_WRITING", bundle);
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; only there is the keyboard
            // hidden after the command is sent.
            if (AppContext.get().getResources().getConfiguration().orientation == 2) {
                LatinIME latinIme3 = inputViewSwitcher.latinIme;
                if (latinIme3 != null) {
                    latinIme3.hideSelf();
                }
            }
        }
    }
}
