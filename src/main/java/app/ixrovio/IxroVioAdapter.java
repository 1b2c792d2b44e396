/*
 * Shows app entries as clickable chips in a RecyclerView. updateItems replaces the whole list and
 * rebinds only when the new list differs from the current one. Each bind sets the app name and,
 * when theme colors are set, a rounded background and a tinted icon. Unless the chip flag is on,
 * the name is also drawn in two colors, with the part matching the typed prefix in the surface
 * color. The chip flag is read from preferences once per adapter and passed to every view holder,
 * and clicks go to an AppClickListener built with the bound entry.
 */
package app.ixrovio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minovik.R;
import com.minovik.business.AppGlobals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.skin.util.PrefUtils;
import util.DimenUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IxroVioAdapter extends RecyclerView.Adapter {

    /**
     * Text to highlight at the start of names; while it is empty, no highlight is drawn.
     */
    @NotNull
    public String prefix = "";
    /**
     * While this is null, binding sets only the name text and the click listener.
     */
    @Nullable
    public IxroVioSugView.ThemeColors colors;
    @Nullable
    public kotlin.jvm.functions.Function1 itemClickListener;
    /**
     * Change this through updateItems so that the RecyclerView is notified.
     */
    @NotNull
    public final ArrayList items = new ArrayList<>();
    /**
     * Lazy, so the preference is read on the first view creation and then cached for this
     * adapter's life.
     */
    @NotNull
    public final kotlin.Lazy enabledFlag = kotlin.LazyKt.lazy(ChipFlagSupplier.INSTANCE);

    public static final class ChipViewHolder extends RecyclerView.ViewHolder {
        /**
         * When true, names get the primary color only and no prefix highlight.
         */
        public final boolean highlightEnabled;
        @NotNull
        public final TextView nameText;
        @NotNull
        public final ImageView iconView;

        public ChipViewHolder(@NotNull View itemView, boolean bl) {
            super(itemView);
            this.highlightEnabled = bl;
            View nameView = itemView.findViewById(R.id.chip_name_tv);
            this.nameText = (TextView) nameView;
            View view = itemView.findViewById(R.id.chip_search_icon);
            this.iconView = (ImageView) view;
        }

    }

    /**
     * Compares by list equality (same entries in the same order). Returns true only when the
     * contents changed, which LoadCallback uses to decide whether to report.
     */
    public final boolean updateItems(@NotNull List<AppSearchCache.AppEntry> list) {
        ArrayList items = this.items;
        if (Intrinsics.areEqual(list, items)) {
            return false;
        }
        // The entries are copied in, so later changes to the caller's list do not reach the
        // adapter.
        items.clear();
        items.addAll((Collection) list);
        // Rebinds every chip, which also reapplies the current prefix and colors.
        notifyDataSetChanged();
        return true;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder parent, int pos) {
        ChipViewHolder chipViewHolder = (ChipViewHolder) parent;
        AppSearchCache.AppEntry appEntry = (AppSearchCache.AppEntry) this.items.get(pos);
        String string2 = this.prefix;
        IxroVioSugView.ThemeColors themeColors = this.colors;
        TextView nameText = chipViewHolder.nameText;
        String name = appEntry.name;
        nameText.setText(name);
        if (themeColors != null) {
            View itemView = chipViewHolder.itemView;
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius((int) DimenUtils.applyDimension(1, 4));
            background.setColor(themeColors.boxBackgroundColor);
            itemView.setBackground(background);
            // The surface color serves both the highlighted prefix and the icon tint.
            int secondaryColor = themeColors.surfaceColor;
            int primaryColor = themeColors.primaryTextColor;
            if (name.length() > 0 && !chipViewHolder.highlightEnabled) {
                // Colors the typed prefix differently from the rest of the name
                if (string2.length() > 0 && kotlin.text.StringsKt.startsWith(name, string2, true)) {
                    SpannableString spannableString = new SpannableString(name);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(secondaryColor);
                    // min keeps the span ends inside the name; startsWith already ensures the
                    // prefix is not longer.
                    pos = Math.min(string2.length(), name.length());
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                    spannableString.setSpan(foregroundColorSpan, 0, pos, 33);
                    foregroundColorSpan = new ForegroundColorSpan(primaryColor);
                    pos = Math.min(string2.length(), name.length());
                    spannableString.setSpan(foregroundColorSpan, pos, name.length(), 33);
                    nameText.setText(spannableString);
                } else {
                    // Without a match no spans are set, so the plain name needs an explicit color.
                    nameText.setTextColor(primaryColor);
                    nameText.setText(name);
                }
            } else {
                // An empty name or the chip flag skips highlighting and only sets the text color.
                nameText.setTextColor(primaryColor);
            }
            Context context = chipViewHolder.itemView.getContext();
            Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_direct_reach_blue);
            Drawable tinted;
            // If the drawable can't be loaded, the icon is cleared.
            if (drawable != null) {
                ColorStateList tintList = ColorStateList.valueOf(secondaryColor);
                tinted = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
                androidx.core.graphics.drawable.DrawableCompat.setTintList(tinted, tintList);
            } else {
                tinted = null;
            }
            chipViewHolder.iconView.setImageDrawable(tinted);
        }
        // A new listener on every bind ties the click to this position's entry, so a recycled
        // holder never reports the app it showed before.
        chipViewHolder.itemView.setOnClickListener(new AppClickListener(this, appEntry));
    }

    /**
     * Reads a boolean preference for the chip flag, defaulting to false. It is a singleton because
     * it holds no state.
     */
    public static final class ChipFlagSupplier extends Lambda implements Function0 {
        public static final ChipFlagSupplier INSTANCE;

        public ChipFlagSupplier() {
            super(0);
        }

        @Override
        public final Object invoke() {
            Context context = AppGlobals.application;
            String TAG2 = new String(Base64.decode("a0VZX0dQX0RJUkVDVF9SRUFDSF9BUFBfVFlQRQ==\n", 0));
            return Boolean.valueOf(PrefUtils.getBoolean(context, TAG2, false));
        }

        static {
            var c = new ChipFlagSupplier();
            INSTANCE = c;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int ptr) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the view itself.
        View view = layoutInflater.inflate(R.layout.item_direct_reach_chip, parent, false);
        Object valueObj = enabledFlag.getValue();
        boolean valueBool = ((Boolean) valueObj).booleanValue();
        ChipViewHolder chipViewHolder = new ChipViewHolder(view, valueBool);
        return chipViewHolder;
    }

}
