/*
 * State shared by the resize panel's listeners: the drag start y, the saved height, the panel, the
 * frame being resized and the button row. The touch, confirm and reset listeners read and write
 * these public fields directly. Both buttons end by calling reset, which removes the panel and
 * refreshes the hashtag bar and coupons.
 */
package app.skin.dialog;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.minovik.coupon.BusinessCouponManager;

import com.minovik.business.AppGlobals;

import com.brirevel.kb.util.ViewUtils;

import java.util.List;

import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;
import app.keyboard.ui2.KeyboardHeight;
import app.tasks.AppContext;

public final class KeyboardResizer {
        /**
         * Y of the current down event in the handle's coordinates; 0 between gestures.
         */
        public int touchStartY;
        /**
         * Height before resizing, compared in reset with the current total height to choose a
         * statistic.
         */
        public int savedHeight;
        /** The resize panel shown over the keyboard; removed by reset(). */
        public View contentView;
        /** The frame the size of keyboard plus toolbar, whose height the drag changes. */
        public LinearLayout layout;
        public int layoutHeight;
        /** The confirm/reset buttons, hidden while dragging. */
        public LinearLayout buttonLayout;
        public ImageView adjustView;
        public TextView dividerView;
        public ImageView finishView;
        public ImageView restoreView;

        public KeyboardResizer(ContextThemeWrapper wrapper) {}

        /**
         * Removes the preview once. After contentView is nulled, later calls skip the statistics
         * and only refresh the hashtag bar and coupons.
         */
        public final void reset() {
            if (contentView != null) {
                int savedHeight = this.savedHeight;
                int[] ignoreLauncherShortcutIds = KeyboardHeight.screenSizeBreakpoints;
                Context context = AppGlobals.context;
                
                int orientation = context.getResources().getConfiguration().orientation;
                // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; a custom keyboard is
                // treated as portrait as well.
                boolean isPortrait = (orientation == 1) || KeyboardModeManager.hasCustomKeyboard();
                int expectedMinHeight = isPortrait ? KeyboardHeight.portraitMinHeight : KeyboardHeight.landscapeMinHeight;
                
                // Counting happens only when the saved height equals the current orientation's
                // minimum. Then 100290 is counted if the keyboard ended taller and 100291 if
                // shorter; for example, saved 600 and current 680 counts 100290. Equal heights
                // count nothing.
                if (savedHeight == expectedMinHeight) {
                    int current = KeyboardHeight.getKeyboardTotalHeight(AppContext.get());
                    int prev = this.savedHeight;
                    if (current > prev) {
                        CountStatistics.count(100290, null);
                    } else if (current < prev) {
                        CountStatistics.count(100291, null);
                    }
                }
                ViewUtils.removeFromParent(contentView);
                contentView = null;
            }
            InputViewSwitcher.INSTANCE.updateHashTagBar();
            List<String> couponIds = BusinessCouponManager.ids;
            BusinessCouponManager.Holder.getInstance().refresh();
        }
    }
