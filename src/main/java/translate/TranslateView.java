/*
 * Wires the translation bar once it is inflated and keeps its button in step with mode.
 * onFinishInflate finds the views, attaches the click handlers, registers showLanguages as the
 * AudioSettings language listener and starts in mode 1. Within this class only switchMode assigns
 * mode and sets the button's text and enabled state; hideView drops the pending callback and then
 * calls switchMode.
 */
package translate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.R;

import theme.ItemBindListener;

/**
 * The translation bar above the keyboard while translation is on (layout translate_bar_view,
 * put up by AudioSettings.showBar). Its button translates the text in the field (mode 1), waits
 * for the result (mode 2), and once the result is committed shows the source text, which the
 * button puts back (mode 3). The language label opens the picker.
 */
public final class TranslateView extends FrameLayout implements ItemBindListener {
    /** 1 ready, 2 translating, 3 translated (source kept for undo). */
    public int mode = 1;
    public boolean isTranslating;
    public TranslateResultCallback resultCallback;
    public TextView resultView;
    public TextView langView;
    public TextView button;
    public int resultColor;

    public TranslateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        resultView = findViewById(R.id.translate_result);
        langView = findViewById(R.id.translate_lang);
        button = findViewById(R.id.translate_button);
        resultColor = resultView.getCurrentTextColor();
        button.setOnClickListener(new app.lanlarex.ActionClickListener(this, 3));
        langView.setOnClickListener(new OpenLangSelectClickListener());
        findViewById(R.id.translate_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioSettings.INSTANCE.disable();
            }
        });
        // The field holds a single listener, so the most recently inflated bar replaces any
        // earlier bar's listener.
        AudioSettings.INSTANCE.languageListener = new Runnable() {
            @Override
            public void run() {
                showLanguages();
            }
        };
        showLanguages();
        switchMode(1);
    }

    /** The bar shown in the keyboard, or null. */
    public static TranslateView current() {
        // The bar is taken as the first child of translateParent. A null or empty parent gives
        // null, and that child must be a TranslateView for the cast to hold.
        ViewGroup parent = (ViewGroup) InputViewSwitcher.INSTANCE.translateParent;
        return parent != null && parent.getChildCount() > 0 ? (TranslateView) parent.getChildAt(0) : null;
    }

    /** Writes the language pair on the label, e.g. "en → fr". */
    public void showLanguages() {
        // While either side of the pair is still null, the label shows an ellipsis.
        langView.setText(AudioSettings.fromLang == null || AudioSettings.toLang == null ? "…"
                : AudioSettings.fromLang.local + " → " + AudioSettings.toLang.local);
    }

    public void switchMode(int mode) {
        this.mode = mode;
        // Only mode 2 disables the button, so it takes no taps while a translation runs.
        button.setEnabled(mode != 2);
        if (mode == 1) {
            // Only mode 1 empties the result text. Any mode other than 1 or 2 gets the undo label.
            resultView.setText("");
            button.setText(R.string.translate_bar_translate);
        } else if (mode == 2) {
            button.setText(R.string.translate_bar_translating);
        } else {
            button.setText(R.string.translate_bar_undo);
        }
    }

    /** Drops a translation in progress and goes back to the ready state. */
    public void hideView() {
        isTranslating = false;
        if (resultCallback != null) {
            // The callback is marked inactive as well as unlinked, since the callback object may
            // still be held elsewhere.
            resultCallback.active = false;
            resultCallback = null;
        }
        switchMode(1);
    }
}
