/*
 * Drives an app-search suggestion panel. setupView inflates the layout, themes it for day or
 * night, fills a horizontal RecyclerView of app chips and then shows it through SugAdManager. Each
 * view is looked up lazily from rootView by a provider class, so setupView must run before any
 * view getter, or the lazies keep null. After that, onInputChanged mirrors typed text into the
 * EditText, updates the adapter prefix and calls updateSearchBarState, which shows the rest of the
 * selected app's name as ghost text and toggles the open button. Chip taps and key code 10 open a
 * package through openMarketDetail and send statistic events.
 */
package app.ixrovio;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.minovik.R;
import com.minovik.business.AppGlobals;
import com.minovik.business.data.sug.SugUtils;
import com.brirevel.kb.common.statistic.StatisticEvent;

import util.DimenUtils;
import app.font.TypefaceUtils;
import app.gardatec.ui.SugView;
import com.brirevel.kb.common.statistic.StatisticReporter;
import app.sugad.SugAdManager;
import app.sugad.SugListener;
import app.tracking.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IxroVioSugView implements SugListener, SugView {
    /**
     * Resolves every panel colour once from the night-mode flag. Each field takes one of two
     * encoded colour strings, except shadowColor, which is the same in both modes.
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a bad value
     * makes construction fail inside setupView.
     */
    public static final class ThemeColors {
        public final int surfaceColor;
        public final int dividerColor;

        // ========== 顶部区域 ==========
        public final int primaryTextColor;
        public final int openIconColor;
        public final int openTextColor;
        public final int openButtonColor;

        // ========== 搜索框区域 ==========
        public final int searchIconColor;
        public final int boxBackgroundColor;
        public final int shadowColor;

        // ========== 输入框区域 ==========
        public final int textColor;
        public final int ghostTextColor;
        public final int hintColor;
        public final int ghostBackgroundColor;

        // ========== 渐变色区域 ==========
        public final int gradientStartColor;
        public final int gradientEndColor;

        public ThemeColors(boolean isDark) {
            this.surfaceColor = Color.parseColor(isDark ? new String(Base64.decode("I0E2QzhGRg==\n", 0))
                    : new String(Base64.decode("IzFCNzJERg==\n", 0)));
            this.dividerColor = Color.parseColor(isDark ? new String(Base64.decode("IzFGRkZGRkZG\n", 0))
                    : new String(Base64.decode("IzBEMDAwMDAw\n", 0)));
            this.primaryTextColor = Color.parseColor(isDark ? new String(Base64.decode("I0ZGRkZGRg==\n", 0))
                    : new String(Base64.decode("IzAwMDAwMA==\n", 0)));
            this.openIconColor = Color.parseColor(isDark ? new String(Base64.decode("IzA3MkY2Qg==\n", 0))
                    : new String(Base64.decode("I0ZGRkZGRg==\n", 0)));
            this.openTextColor = isDark ? Color.parseColor(new String(Base64.decode("IzA3MkY2Qg==\n", 0)))
                    : Color.parseColor(new String(Base64.decode("I0ZGRkZGRg==\n", 0)));
            this.openButtonColor = isDark ? Color.parseColor(new String(Base64.decode("I0E2QzhGRg==\n", 0)))
                    : Color.parseColor(new String(Base64.decode("IzFCNzJERg==\n", 0)));

            this.searchIconColor = Color.parseColor(isDark ? new String(Base64.decode("I0RFRDlENA==\n", 0))
                    : new String(Base64.decode("IzQ1NDY0OQ==\n", 0)));
            this.boxBackgroundColor = Color.parseColor(isDark ? new String(Base64.decode("IzQ4NDk0RA==\n", 0))
                    : new String(Base64.decode("I0ZGRkZGRg==\n", 0)));
            this.shadowColor = Color.parseColor(new String(Base64.decode("IzgwMDAwMDAw\n", 0)));

            this.textColor = Color.parseColor(isDark ? new String(Base64.decode("I0ZGRkZGRg==\n", 0))
                    : new String(Base64.decode("IzE2MUMyNw==\n", 0)));
            this.ghostTextColor = isDark ? Color.parseColor(new String(Base64.decode("I0RFRDlENA==\n", 0)))
                    : Color.parseColor(new String(Base64.decode("IzQ1NDY0OQ==\n", 0)));
            this.hintColor = Color.parseColor(isDark ? new String(Base64.decode("I0I1QjVCNQ==\n", 0))
                    : new String(Base64.decode("Izc4Nzc3Nw==\n", 0)));
            this.ghostBackgroundColor = Color.parseColor(isDark ? new String(Base64.decode("IzFBRkZGRkZG\n", 0))
                    : new String(Base64.decode("IzBEMDAwMDAw\n", 0)));

            this.gradientStartColor = Color.parseColor(isDark ? new String(Base64.decode("IzEzMTMxMw==\n", 0))
                    : new String(Base64.decode("I0ZGRkZGRg==\n", 0)));
            this.gradientEndColor = Color.parseColor(isDark ? new String(Base64.decode("IzE5MUEyMw==\n", 0))
                    : new String(Base64.decode("I0U2RThFQQ==\n", 0)));
        }
    }

    @NotNull
    public String userInput = "";
    @Nullable
    public AppSearchCache.AppEntry selectedItem;
    @NotNull
    public final kotlin.Lazy editText = kotlin.LazyKt.lazy(new EditTextProvider(this));
    @NotNull
    public final kotlin.Lazy ghostText = kotlin.LazyKt.lazy(new GhostTextProvider(this));
    @NotNull
    public final kotlin.Lazy adapter = kotlin.LazyKt.lazy(AdapterFactory.INSTANCE);
    @Nullable
    public ViewGroup rootView;
    @Nullable
    public List<AppSearchCache.AppEntry> pendingItems;
    @NotNull
    public final kotlin.Lazy openButton = kotlin.LazyKt.lazy(new OpenButtonProvider(this));
    @NotNull
    public final kotlin.Lazy backgroundView = kotlin.LazyKt.lazy(new SugPanelSupplier(this));
    @NotNull
    public final kotlin.Lazy recyclerView = kotlin.LazyKt.lazy(new TopBarRecyclerSupplier(this));
    @NotNull
    public final kotlin.Lazy searchBox = kotlin.LazyKt.lazy(new SearchBarLayoutSupplier(this));
    @NotNull
    public final kotlin.Lazy searchIcon = kotlin.LazyKt.lazy(new SearchIconSupplier(this));
    @NotNull
    public final kotlin.Lazy prefixStatEnabled = kotlin.LazyKt.lazy(new SettingSupplier(this));

    @NotNull
    public final Context context;

    public IxroVioSugView(@NotNull final Application context) {
        this.context = context;
    }

    /**
     * Returns a fixed region name. showPopup, onEnterKey and key code -11 pass it to
     * SugAdManager.setRegion, so all of them tag the same region.
     */
    @Override
    @NotNull
    public final String getRegionName() {
        return new String(Base64.decode("cmVnaW9uX2dwX2RpcmVjdF9yZWFjaF9zdWc=\n", 0));
    }

    /**
     * Mirrors new input into the panel and recomputes the completion state. Example with
     * pendingItems set: input null is stored as "", the EditText is emptied, selectedItem is
     * dropped, pendingItems is pushed and reported, the adapter prefix becomes "", and
     * updateSearchBarState restores the normal hint.
     */
    @Override
    public final void onInputChanged(@Nullable String input) {
        final String newInput = input != null ? input : "";
        userInput = newInput;

        // 更新 editText 的文字
        EditText editText = getEditText();
        if (editText != null) {
            editText.setText(newInput);
        }

        // 更新 setSelection
        EditText editText2 = getEditText();
        // setSelection moves the caret to the end of the new text; after "abc" it sits at position
        // 3.
        if (editText2 != null) {
            editText2.setSelection(newInput.length());
        }

        // 输入为空或以空格结尾时，清空 selectedItem
        if (newInput.length() == 0 || newInput.endsWith(" ")) {
            // With the selection cleared, updateSearchBarState below takes the normal-mode branch.
            selectedItem = null;
        }

        // 当输入为空时，如果有待加载数据，立即显示
        List<AppSearchCache.AppEntry> items = pendingItems;
        if (newInput.length() == 0 && items != null) {
            getAdapter().updateItems(items);
            reportAppList(items);
        }

        IxroVioAdapter adapter = getAdapter();
        String it = userInput;
        // The prefix is set on every change. A full rebind is forced only while the adapter's lazy
        // enabledFlag is false.
        adapter.prefix = it;
        if (!((Boolean) adapter.enabledFlag.getValue()).booleanValue()) {
            adapter.notifyDataSetChanged();
        }

        // Must run after userInput and selectedItem are updated, because it derives the ghost text
        // and button state from both.
        updateSearchBarState();
    }

    /**
     * Sets the SugAdManager region to this panel's region name, as showPopup does before it shows
     * the panel.
     */
    @Override
    public final void onEnterKey() {
        SugAdManager sugAdManager = SugAdManager.Companion.INSTANCE;
        sugAdManager.setRegion(getRegionName());
        AppSettings.get(new String(Base64.decode("cGx1dHVzX29yZGVyX2NoYW5nZV9lbnRlcl9rZXlfaWNvbg==\n", 0)),
                new String(Base64.decode("c2VhcmNoX2tleQ==\n", 0)));
    }

    /**
     * True only after setupView has stored a ViewGroup root and View.isShown reports it visible
     * together with every ancestor; always false before setupView.
     */
    @Override
    public final boolean isVisible() {
        return rootView != null && rootView.isShown();
    }

    /**
     * Switches the search bar between completion mode, when an app is selected, and normal mode;
     * call it after each change to selectedItem or userInput. Example: name "Maps" and input "ma"
     * are lowercased with Locale.ROOT, "maps" starts with "ma", and the suggestion is
     * "Maps".substring(2) = "ps". The ghost text then shows "ps", the caret is hidden and the open
     * button appears.
     */
    public final void updateSearchBarState() {
        AppSearchCache.AppEntry selectedAppEntry = selectedItem;

        if (selectedAppEntry != null) {
            // ixroVio 模式：搜索框显示输入内容和补全建议
            String appName = selectedAppEntry.name;
            Locale locale = Locale.ROOT;
            String lowerName = appName.toLowerCase(locale);
            String lowerInput = userInput.toLowerCase(locale);
            String suggestion2 = "";
            // Input that is not a case-insensitive prefix of the name, such as "xy" for "Maps",
            // leaves the suggestion empty. So does input equal to the whole name, because
            // "Maps".substring(4) is "".
            if (kotlin.text.StringsKt.startsWith(lowerName, lowerInput, false)) {
                suggestion2 = appName.substring(userInput.length());
            }

            // 清空 hint，由 editText 显示输入内容
            EditText editText2 = getEditText();
            if (editText2 != null) {
                editText2.setHint("");
            }
            // ghostText 显示剩余的补全建议部分（提示文字）
            TextView ghostText2 = getGhostText();
            if (ghostText2 != null) {
                ghostText2.setText(suggestion2);
            }
            // 有补全内容时显示 ghostText，否则隐藏
            View ghostVisView =getGhostText();
            if (ghostVisView != null) {
                ghostVisView.setVisibility(suggestion2.length() > 0 ? View.VISIBLE : View.GONE);
            }
            // 无补全内容时显示光标并获取焦点
            boolean showCursor = suggestion2.length() == 0;
            EditText editText3 = getEditText();
            if (editText3 != null) {
                editText3.setCursorVisible(showCursor);
            }
            if (showCursor) {
                EditText editText4 = getEditText();
                if (editText4 != null) {
                    editText4.requestFocus();
                }
            }
            // 显示 open 按钮
            View openBtn = (View) openButton.getValue();
            if (openBtn != null) {
                openBtn.setVisibility(View.VISIBLE);
            }
            AppSettings.get(new String(Base64.decode("cGx1dHVzX29yZGVyX2NoYW5nZV9lbnRlcl9rZXlfaWNvbg==\n", 0)),
                    new String(Base64.decode("c2VuZF9rZXk=\n", 0)));
        } else {
            // 普通模式：搜索框显示原始 hint，无补全建议

            // 恢复原始 hint
            EditText vew= getEditText();
            if (vew != null) {
                // Normal mode restores the string-resource hint but only hides the ghost text and
                // keeps its old text; the next completion overwrites that text.
                vew.setHint(R.string.item_text_search_app);
            }
            // 隐藏 ghostText
            TextView ghostText2 = getGhostText();
            if (ghostText2 != null) {
                ghostText2.setVisibility(View.GONE);
            }
            // 隐藏 open 按钮
            View openBtn = (View) openButton.getValue();
            if (openBtn != null) {
                openBtn.setVisibility(View.GONE);
            }
            EditText editText4 = getEditText();
            if (editText4 != null) {
                editText4.setCursorVisible(true);
            }
            EditText editText5 = getEditText();
            if (editText5 != null) {
                editText5.requestFocus();
            }
            AppSettings.get(new String(Base64.decode("cGx1dHVzX29yZGVyX2NoYW5nZV9lbnRlcl9rZXlfaWNvbg==\n", 0)),
                    new String(Base64.decode("c2VhcmNoX2tleQ==\n", 0)));
        }
    }

    /**
     * Builds and themes the whole panel, and must run before any other method touches views. The
     * order matters: rootView is set first, the lazy views resolve against it, the theme colours
     * are applied, the adapter receives them, and showPopup runs last with the finished root.
     */
    @Override
    public final void setupView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_gp_direct_reach_sug, null);
        // The layout is inflated with no parent, so its root layout params are not applied. A root
        // that is not a ViewGroup leaves rootView null, and every later view lookup then returns
        // null.
        rootView = inflate instanceof ViewGroup ? (ViewGroup) inflate : null;

        System.currentTimeMillis();
        View open = (View) openButton.getValue();
        if (open != null) {
            open.setOnClickListener(new DebugOnClickListener(this, 0));
        }
        // 初始化 RecyclerView
        // 设置 adapter 到 RecyclerView
        RecyclerView rv = (RecyclerView) recyclerView.getValue();
        if (rv != null) {
            // A horizontal, non-reversed LinearLayoutManager lays the chips out in one row from
            // the start edge.
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), LinearLayoutManager.HORIZONTAL, false));
            rv.setAdapter(getAdapter());
        }

        // 设置 adapter 的点击回调
        IxroVioAdapter adapter = getAdapter();
        ItemClickHandler listener = new ItemClickHandler(this);
        // Chip taps go to ItemClickHandler, which opens the tapped package and sends its
        // statistic.
        adapter.itemClickListener = listener;

        // 初始化主题颜色（根据当前是否为夜间模式选择颜色）
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(new String(Base64.decode("dWltb2Rl\n", 0)));
        // getNightMode returns 2 (UiModeManager.MODE_NIGHT_YES) only when night mode is set to on.
        // Automatic or custom settings return other values and select the light colours.
        final boolean isDark = uiModeManager.getNightMode() == 2;
        final ThemeColors colors = new ThemeColors(isDark);
        View bgView = (View) backgroundView.getValue();
        if (bgView != null) {
            // A top-to-bottom gradient runs from gradientStartColor to gradientEndColor behind the
            // panel.
            bgView.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{colors.gradientStartColor, colors.gradientEndColor}));
        }

        int sdkInt = Build.VERSION.SDK_INT;
        Drawable iconDrawable = null;

        // 设置搜索框背景
        // 圆角 22dp
        kotlin.Lazy searchBoxLazy = searchBox;
        View searchBoxView = (View) searchBoxLazy.getValue();
        if (searchBoxView != null) {
            GradientDrawable gradient = new GradientDrawable();
            // The unit argument 1 equals TypedValue.COMPLEX_UNIT_DIP, which showPopup uses by
            // name. 22dp is converted to pixels and truncated to int; at density 3.0 it gives 66.
            gradient.setCornerRadius((int) DimenUtils.applyDimension(1, 22));
            gradient.setColor(colors.boxBackgroundColor);
            searchBoxView.setBackground(gradient);
        }
        // The shadow-colour helpers are called only on API 28 and later, where views support
        // outline shadow colours. Older devices keep the default shadow.
        if (sdkInt >= 28) {
            View view = (View) searchBoxLazy.getValue();
            int shadowColor = colors.shadowColor;
            if (view != null) {
                AmbientShadowUtils.setAmbientShadowColor(shadowColor, view);
            }
            View view2 = (View) searchBoxLazy.getValue();
            if (view2 != null) {
                SpotShadowUtils.setSpotShadowColor(shadowColor, view2);
            }
        }
        // 设置搜索框 iv
        ImageView iv = (ImageView) searchIcon.getValue();
        if (iv != null) {
            Context context = this.context;
            Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_direct_reach_search);
            if (drawable != null) {
                ColorStateList valueOf = ColorStateList.valueOf(colors.searchIconColor);
                // DrawableCompat.wrap allows the tint to be applied before API 21 as well. If the
                // drawable fails to load, iconDrawable stays null and the ImageView is cleared.
                Drawable wrap = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
                androidx.core.graphics.drawable.DrawableCompat.setTintList(wrap, valueOf);
                iconDrawable = wrap;
            }
            iv.setImageDrawable(iconDrawable);
        }

        // 设置输入框 hint 颜色
        EditText editText = getEditText();
        if (editText != null) {
            editText.setHintTextColor(colors.hintColor);
        }
        // 设置输入框文字颜色
        EditText editText2 = getEditText();
        if (editText2 != null) {
            editText2.setTextColor(colors.textColor);
        }
        // 设置 ghostText 文字颜色
        TextView ghostText = getGhostText();
        if (ghostText != null) {
            ghostText.setTextColor(colors.ghostTextColor);
        }

        TextView ghostText2 = getGhostText();
        if (ghostText2 != null) {
            GradientDrawable gradient2 = new GradientDrawable();
            // The ghost text gets a 6dp rounded background in ghostBackgroundColor, with the
            // padding below giving it room inside that shape.
            gradient2.setCornerRadius((int) DimenUtils.applyDimension(1, 6));
            gradient2.setColor(colors.ghostBackgroundColor);
            ghostText2.setBackground(gradient2);
        }

        // 设置 ghostText padding
        TextView ghostText3 = getGhostText();
        if (ghostText3 != null) {
            ghostText3.setPadding(
                    0, // left
                    (int) DimenUtils.applyDimension(1, 3), // top
                    (int) DimenUtils.applyDimension(1, 6), // right
                    (int) DimenUtils.applyDimension(1, 3)  // bottom
            );
        }

        // 设置字体为加粗效果
        if (sdkInt >= 28) {
            // From API 28, TypefaceUtils.toBold derives a bold face from the current one. A null
            // current typeface is passed on as null.
            TextView ghostText4 = getGhostText();
            if (ghostText4 != null) {
                Typeface typeface = ghostText4.getTypeface();
                Typeface bold = null;
                if (typeface != null) {
                    bold = TypefaceUtils.toBold(typeface);
                }
                ghostText4.setTypeface(bold);
            }
            EditText editText3 = getEditText();
            if (editText3 != null) {
                Typeface typeface2 = editText3.getTypeface();
                Typeface bold2 = null;
                if (typeface2 != null) {
                    bold2 = TypefaceUtils.toBold(typeface2);
                }
                editText3.setTypeface(bold2);
            }
        } else {

            // Before API 28, the style argument 1 is Typeface.BOLD, and the ghost text copies the
            // EditText's face so that both use the same bold face.
            TextView ghostText5 = getGhostText();
            if (ghostText5 != null) {
                EditText editText4 = getEditText();
                ghostText5.setTypeface(editText4 != null ? editText4.getTypeface() : null, 1);
            }
            EditText editText5 = getEditText();
            if (editText5 != null) {
                // editText5 and editText6 are the same cached view, so this applies the view's own
                // face again in bold style.
                EditText editText6 = getEditText();
                editText5.setTypeface(editText6 != null ? editText6.getTypeface() : null, 1);
            }
        }

        // 设置 open 按钮背景

        View open2 = (View) openButton.getValue();
        if (open2 != null) {
            GradientDrawable gradient4 = new GradientDrawable();
            // The open button gets a 20dp rounded background in openButtonColor.
            gradient4.setCornerRadius((int) DimenUtils.applyDimension(1, 20));
            gradient4.setColor(colors.openButtonColor);
            open2.setBackground(gradient4);
        }

        View rootView2 = rootView;
        // open_text and open_icon are looked up directly from rootView on each call rather than
        // through a lazy.
        TextView openText = rootView2 != null ? (TextView) rootView2.findViewById(R.id.open_text) : null;
        if (openText != null) {
            openText.setTextColor(colors.openTextColor);
        }

        ImageView openIconView = rootView != null ? (ImageView) rootView.findViewById(R.id.open_icon) : null;
        if (openIconView != null) {
            Context context = this.context;
            Drawable openIconDrawable =androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_direct_reach_open);
            if (openIconDrawable != null) {
                ColorStateList valueOf = ColorStateList.valueOf(colors.openIconColor);
                Drawable wrap = androidx.core.graphics.drawable.DrawableCompat.wrap(openIconDrawable);
                androidx.core.graphics.drawable.DrawableCompat.setTintList(wrap, valueOf);
               iconDrawable = wrap;            } else {
                // Resetting to null keeps the search icon drawable from the earlier step off the
                // open icon when this drawable fails to load.
                iconDrawable=null;
            }
            openIconView.setImageDrawable(iconDrawable);
        }

        // 将主题颜色传给 adapter

        IxroVioAdapter adapter2 = getAdapter();
        ThemeColors themeColors = colors;
        // The adapter takes the theme and rebinds all rows, so chips that are already bound pick
        // up the colours.
        adapter2.colors = themeColors;
        adapter2.notifyDataSetChanged();

        // Showing the panel comes last, so SugAdManager receives a root that is already fully
        // themed.
        showPopup();


    }

    /**
     * Tags the region, then passes rootView, a pixel height and a vertical offset to
     * SugAdManager.showAd, and counts the show with statistic 220331. rootView is passed as it is,
     * null included when setupView stored no ViewGroup.
     */
    public final void showPopup() {
        SugAdManager sugAdManager = SugAdManager.Companion.INSTANCE;
        sugAdManager.setRegion(getRegionName());
        ViewGroup popupAnchorView = rootView;
        // 104dp is converted to pixels and truncated; at density 2.0 it gives 208.
        int heightPx = (int) DimenUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 104);
        // The offset is the negated stored integer, so a stored 120 gives -120; 0 when the keyboard
        // does not answer.
        Object offset = AppSettings.get(new String(Base64.decode("cGx1dHVzX29yZGVyX2dldF9rYl9jYW5kaWRhdGVfaGVpZ2h0\n", 0)), AppGlobals.appContext);
        int yOffsetPx = offset instanceof Integer ? 0 - ((Integer) offset).intValue() : 0;
        sugAdManager.showAd(this, popupAnchorView, heightPx, yOffsetPx, 1005);

        StatisticReporter.report(220331);
    }

    /**
     * Acts on three key codes and ignores all others. Code 10 opens the selected app and sends a
     * report, -11 resets the ad region, and -16 posts DeferredTaskRunnable to the main handler so
     * it runs later on the main thread. The -16 task is skipped when AppGlobals.mainHandler is
     * null.
     */
    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public final void onKeyCode(int keyCode) {

        if (keyCode != 10) {
            if (keyCode != -11) {
                if (keyCode == -16) {
                    Handler ins=AppGlobals.mainHandler;
                    if (ins!= null) {
                        ins.post(new DeferredTaskRunnable(this, 0));
                    }
                }
            } else {
                SugAdManager sugAdManager = SugAdManager.Companion.INSTANCE;
                sugAdManager.setRegion(getRegionName());
            }
        } else {
            // With an app selected, key 10 opens its package and sends 220326 with the prefix and
            // the package.
            AppSearchCache.AppEntry selected = selectedItem;
            if (selected != null) {
                String pkg = selected.pkg;
                openMarketDetail(pkg);
                StatisticEvent event = new StatisticEvent(220326);
                reportWithPrefix(event, userInput);
                event.put(pkg, new String(Base64.decode("cGtn\n", 0)));
                event.send();
            }
            // Without a selection but with typed text, 220327 carries only the prefix. Empty input
            // with no selection sends nothing.
            if (selectedItem == null && userInput.length() > 0) {
                StatisticEvent event = new StatisticEvent(220327);
                reportWithPrefix(event, userInput);
                event.send();
            }
        }
    }

    /**
     * Adds the text under a fixed key only when prefixStatEnabled is true. The caller sends the
     * event either way, so with the setting off the event goes out with none of this method's
     * fields.
     */
    public final void reportWithPrefix(StatisticEvent statisticEvent, String str) {
        if (((Boolean) prefixStatEnabled.getValue()).booleanValue()) {
            statisticEvent.put(str, new String(Base64.decode("cHJlZml4\n", 0)));
        }
    }

    /**
     * Each of these getters unwraps its lazy. The result is null when setupView has not run or the
     * id is missing from the layout, so every caller checks for null.
     */
    public final EditText getEditText() {
        return (EditText) editText.getValue();
    }

    public final TextView getGhostText() {
        return (TextView) ghostText.getValue();
    }

    public final IxroVioAdapter getAdapter() {
        return (IxroVioAdapter) adapter.getValue();
    }

    /**
     * Builds the URI by appending the package name to a fixed prefix and opens it through SugUtils
     * with the application context. It is static and reads no panel state, so it works before
     * setupView.
     */
    public static void openMarketDetail(@NotNull final String str) {
        String uri = new String(Base64.decode("bWFya2V0Oi8vZGV0YWlscz9pZD0=\n", 0)).concat(str);
        SugUtils.openUri(AppGlobals.appContext, uri);
    }

    /**
     * Sends event 220328 with the packages of the list as a JSON array; for example, two entries
     * give ["a.b","c.d"], and an empty list sends "[]". Any Throwable, including the
     * NullPointerException from a null list, is swallowed, so reporting never interrupts input
     * handling.
     */
    public static void reportAppList(final List<AppSearchCache.AppEntry> list) {
        try {
            StatisticEvent event = new StatisticEvent(220328);
            String key = new String(Base64.decode("YXBwcw==\n", 0));
            Gson gson = new Gson();
            // The capacity is presized to the list size; 10 is used only if the argument is not a
            // Collection.
            List arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
            for (AppSearchCache.AppEntry appEntry : list) {
                arrayList.add(appEntry.pkg);
            }
            event.put(gson.toJson(arrayList), key);
            event.send();

        } catch (Throwable unused) {
        }
    }
}
