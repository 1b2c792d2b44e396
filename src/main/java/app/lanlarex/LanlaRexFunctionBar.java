/*
 * Shows a horizontal bar of writing actions above the keyboard, hidden until showActions receives
 * a non-empty list. showActions logs one statistic event per action and one summary event, fills
 * the adapter and makes the bar visible. The bar registers with ThemeManager while attached, and
 * each theme change recolors the close button, repaints its gradient backdrop and rebinds the
 * rows. onMeasure forces the height to the keyboard toolbar height, and scaleActions shrinks the
 * list toward its left edge.
 */
package app.lanlarex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.errorlog.ExceptionReporter;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import theme.ConfigItem;
import theme.ItemBindListener;
import theme.ThemeManager;

import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.lanlarex.listener.LanlaRexListener;

import app.lanlarex.model.ActionItem;

import app.lanlarex.adapter.ActionAdapter;

/**
 * AI 写作功能栏
 */
public final class LanlaRexFunctionBar extends FrameLayout implements ItemBindListener {

    
    @NotNull
    public final FrameLayout subScene;
    /**
     * Laid out horizontally; scaleActions resizes and scales it.
     */
    @NotNull
    public final RecyclerView actionList;
    @NotNull
    public final ImageView closeIcon;
    @NotNull
    public final FrameLayout closeContainer;
    /**
     * Created once in the constructor, bound to an ActionItemListener for this bar. showActions
     * fills it and onThemeChanged rebinds its rows.
     */
    @Nullable
    public final ActionAdapter adapter;

    
    @NotNull
    public List<ActionItem> actions;
    public float scale = 1.0f;
    /**
     * Last theme passed to onThemeChanged; it is null until then or when a null theme arrives.
     */
    @Nullable
    public ConfigItem theme;
    /**
     * Holds the theme background while a custom background is active, instead of it being set as
     * the view background; see setBackgroundDrawable.
     */
    @Nullable
    public Drawable backgroundDrawable;

    @Nullable
    public LanlaRexListener listener;

    
    
    
    @JvmOverloads
    public LanlaRexFunctionBar(@NotNull Context context) {
        super(context, null, 0);
        
        
        // Inflating with this as root places the layout's views directly under this FrameLayout,
        // which is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.ai_writing_function_bar, this);

        // ViewGroups skip their own drawing by default; clearing the flag lets invalidation, such
        // as the postInvalidate in setBackgroundDrawable, redraw this view.
        setWillNotDraw(false);

        View viewFindViewById = findViewById(R.id.ll_sub_scene);
        this.subScene = (FrameLayout) viewFindViewById;
        View viewFindViewById2 = findViewById(R.id.rv_actions);
        this.actionList = (RecyclerView) viewFindViewById2;
        View viewFindViewById3 = findViewById(R.id.iv_close);
        this.closeIcon = (ImageView) viewFindViewById3;
        View viewFindViewById4 = findViewById(R.id.fl_close_container);
        this.closeContainer = (FrameLayout) viewFindViewById4;

        ActionItemListener actionItemListener = new ActionItemListener(this);
        this.adapter = new ActionAdapter(actionItemListener);
        RecyclerView recyclerView = this.actionList;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(this.adapter);
        // Without an item animator, setItems replaces the rows at once instead of animating each
        // change.
        recyclerView.setItemAnimator(null);
        Context context2 = recyclerView.getContext();
        recyclerView.addItemDecoration(new ItemSpacingDecoration(context2));

        ImageView imageView = this.closeIcon;
        // Clicks on the close icon go to ActionClickListener with code 0.
        imageView.setOnClickListener(new ActionClickListener(this, 0));
        updateCloseButtonColor();
        updateCloseButtonBackground();
        // Only the icon's own background is cleared. The gradient set by
        // updateCloseButtonBackground lives on closeContainer behind it.
        imageView.setBackground(null);

        // The bar starts hidden; only showActions makes it visible.
        setVisibility(GONE);
    }

    
    
    
    /**
     * Gives the package of the editor the keyboard is serving. It returns "unknown" when there is
     * no IME, no editor info or no package name, and also after any exception, which is reported.
     */
    private final String getCurrentPackageName() {
        String packageName = "unknown";
        try {
            LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
            EditorInfo editorInfo = ime != null ? ime.getCurrentInputEditorInfo() : null;
            String currentPackageName = editorInfo != null ? editorInfo.packageName : null;
            if (currentPackageName != null) {
                packageName = currentPackageName;
            }

        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/lanlarex/ui/LanlaRexFunctionBar", "getCurrentPackageName", e);
        }
        return packageName;
    }

    private final String getSystemLanguage() {
        // This is the language code of the default locale, for example "en".
        String language = Locale.getDefault().getLanguage();
        return language;
    }

    public final void scaleActions(float scale) {
        // Zero or negative scales are ignored.
        if (scale <= 0.0f) {
            return;
        }
        // A width of 0 means the bar has not been laid out yet, so the scaling is retried through
        // ScaleRunnable after posting to the view's queue.
        if (getWidth() <= 0) {
            post(new ScaleRunnable(this, scale));
            return;
        }
        RecyclerView recyclerView = this.actionList;
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (layoutParams != null) {
            // The keyboard size is refreshed first, so that cachedWidth reflects the current
            // configuration before it becomes the list width.
            KeyboardHeight.onConfigChanged(getContext());
            layoutParams.width = KeyboardHeight.cachedWidth;
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setScaleX(scale);
            recyclerView.setScaleY(scale);
            // The pivot sits at the left edge and half the toolbar height, so the list shrinks
            // toward the left and stays vertically centered. For example, a 121 px toolbar gives a
            // pivot of 60 through integer division.
            recyclerView.setPivotX(0.0f);
            recyclerView.setPivotY(KeyboardHeight.getToolbarHeight(getContext()) / 2);
        }
    }

    
    
    
    public final void showActions(@NotNull ArrayList<ActionItem> actions) {
        
        // Below Android M the call does nothing, and the bar keeps its previous state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        if (DebugFlags.enabled) {
            actions.size();
        }
        // An empty list leaves the bar untouched and logs nothing.
        if (actions.isEmpty()) {
            return;
        }
        if (DebugFlags.enabled) {
            actions.size();
        }
        // Each action sends its own event with the editor package, the system language, the action
        // and the title; three actions give three events before the summary.
        for (ActionItem actionItem : actions) {
            StatisticEvent statisticEvent = new StatisticEvent(201544);
            statisticEvent.put(getCurrentPackageName(), "scene");
            statisticEvent.put(getSystemLanguage(), "systemLanguage");
            statisticEvent.put(actionItem.action, "action");
            statisticEvent.put(actionItem.title, "title");
            statisticEvent.send();
        }

        // One summary event per call, with the same scene and language but no action details.
        StatisticEvent statisticEvent2 = new StatisticEvent(201546);
        statisticEvent2.put(getCurrentPackageName(), "scene");
        statisticEvent2.put(getSystemLanguage(), "systemLanguage");
        statisticEvent2.send();

        ActionAdapter actionAdapter = this.adapter;
        if (actionAdapter != null) {
            // The adapter receives the same list that was passed in, so setActions' copy ends up
            // in the adapter.
            actionAdapter.setItems(actions);
        }
        this.subScene.setVisibility(VISIBLE);

        setVisibility(VISIBLE);
    }


    public final void updateCloseButtonBackground() {
        int color;
        ConfigItem configItem = ThemeManager.getInstance().currentTheme;
        // With no current theme, the close container keeps whatever background it has.
        if (configItem == null) {
            return;
        }
        try {
            try {
                Drawable drawable = configItem.getDrawable("convenient", "background");
                // Only a plain color background can be read; any other drawable type, or an
                // exception while reading it, uses the fixed fallback color.
                if (drawable instanceof ColorDrawable) {
                    color = ((ColorDrawable) drawable).getColor();
                } else {
                    color = Color.parseColor("#EEF1F7");
                }
            } catch (Exception e) {
                ExceptionReporter.report("com/brirevel/kb/lanlarex/ui/LanlaRexFunctionBar", "getCandidateBackgroundColor", e);
                color = Color.parseColor("#EEF1F7");
            }

            // A fully transparent color (0) skips the gradient, so the container keeps its old
            // background.
            if (color != 0) {

                int endColor = color;
                int midColor = color;

                // Going left to right from transparent to the theme color, the backdrop fades in
                // over the actions that scroll beneath the close button.
                int[] colors = {Color.TRANSPARENT, midColor, endColor};

                GradientDrawable gradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        colors
                );


                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                
                
                
                float density = getContext().getResources().getDisplayMetrics().density;
                float gradientStart = 2 * density;
                float containerWidth = 46 * density;
                // Density cancels out, so the ratio is always 2/46, about 0.043. For example,
                // density 3 gives 6/138, the same value.
                float startPosition = gradientStart / containerWidth; 

                float midPosition = 0.5f;

                // The computed ratio goes in as the horizontal center, and 0.5 as the vertical
                // one.
                gradientDrawable.setGradientCenter(startPosition, midPosition);



                closeContainer.setBackground(gradientDrawable);
            }
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/lanlarex/ui/LanlaRexFunctionBar", "updateCloseButtonBackground", e);
        }
    }

    public final void updateCloseButtonColor() {
        ConfigItem configItem = ThemeManager.getInstance().currentTheme;
        if (configItem == null) {
            return;
        }
        try {
            Drawable drawable = this.closeIcon.getDrawable();
            // Without a drawable on the icon, nothing is changed, not even the alpha.
            if (drawable != null) {
                int colorValue = configItem.getColor("convenient", "tab_icon_color");
                // A non-zero theme color tints the icon with SRC_IN, keeping its shape but
                // replacing its colors. The alpha is 0.5 whether or not a tint is applied.
                if (colorValue != 0) {
                    drawable.setColorFilter(new PorterDuffColorFilter(colorValue, PorterDuff.Mode.SRC_IN));
                    this.closeIcon.setAlpha(0.5f);
                } else {
                    this.closeIcon.setAlpha(0.5f);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/lanlarex/ui/LanlaRexFunctionBar", "updateCloseButtonColor", e);
        }
    }

    @Override
    public final void onThemeChanged(@Nullable ConfigItem configItem) {
        this.theme = configItem;
        // A null theme keeps the current background but still refreshes the close button and
        // rebinds the rows.
        if (configItem != null) {
            setBackgroundDrawable(configItem.getDrawable("candidate", "background"));
        }
        updateCloseButtonColor();
        updateCloseButtonBackground();
        ActionAdapter adapter = this.adapter;

        if (adapter != null) {
            // A full rebind makes every visible row pick up the new theme.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and removing on detach keeps ThemeManager from calling into a view
        // that is no longer on screen.
        ThemeManager.getInstance().addListener(this, true);
    }

    @Override
    public final void onDetachedFromWindow() {
        ThemeManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The height is always exactly the toolbar height, whatever the parent offers. If that
            // lookup throws, the parent's own specs are used.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(KeyboardHeight.getToolbarHeight(getContext()), View.MeasureSpec.EXACTLY));
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/lanlarex/ui/LanlaRexFunctionBar", "onMeasure", e);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setBackgroundDrawable(@Nullable Drawable drawable) {
        // With a custom background active, a non-null drawable is only stored and the view
        // redrawn, and it is not set as the view background. A null drawable, or no custom
        // background, goes to the normal path.
        if (drawable != null && ThemeManager.getInstance().isCustomBackground()) {
            this.backgroundDrawable = drawable;
            postInvalidate();
            return;
        }

        super.setBackgroundDrawable(drawable);
    }

    /** Shows the actions the writing service sent (see showActions). */
    public final void setActions(@NotNull List<? extends ActionItem> actions) {
        // Copying into an ArrayList lets any List be passed, because showActions only accepts an
        // ArrayList.
        showActions(new ArrayList<>(actions));
    }

    public final void setOnLanlaRexFunctionBarListener(@Nullable LanlaRexListener listener) {
        this.listener = listener;
    }
}
