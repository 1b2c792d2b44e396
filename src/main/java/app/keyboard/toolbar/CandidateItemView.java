/*
 * An abstract toolbar view that shows one candidate menu item's themed icon and draws a red
 * notification dot over it. The icon goes into an image view that is either inflated once from a
 * ViewStub given by the subclass or looked up by id; refreshIcon loads it from the item using a
 * ConfigItem and the colour key. The view registers with ThemeManager only while attached and
 * holding an item, and bindItem refreshes the icon when a new ConfigItem arrives. The constructor
 * posts a weakly held task, so the subclass's onDeferredUpdate runs later from the message queue
 * unless the view has been collected.
 */
package app.keyboard.toolbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirevel.kb.R;
import com.brirevel.kb.common.redpoint.RedPointManager;

import app.tasks.AppContext;
import app.skin.util.PrefUtils;
import app.tracking.DisplayMetricsHelper;
import theme.ConfigItem;
import theme.ItemBindListener;
import theme.ThemeManager;

import java.io.File;
import java.lang.ref.WeakReference;

public abstract class CandidateItemView extends RelativeLayout implements CandidateItemHolder, ItemBindListener {
    /**
     * Ten dp converted to pixels at construction; the red-dot positions in drawRedPoint and onDraw
     * are fractions of it.
     */
    public final int dotOffset;
    public String iconColorKey = "icon_color";
    /**
     * Last ConfigItem applied by bindItem, compared by reference to skip repeat binds.
     */
    public ConfigItem boundItem;
    /**
     * Set by onFinishInflate and cleared once inflated, so the stub is inflated at most once.
     */
    public ViewStub stubView;
    public SimpleDraweeView controlView;
    /**
     * When true, hasRedPoint returns false and onDraw draws no dot.
     */
    public boolean noRedPoint;

    public CandidateMenuItem item;
    public String viewTag;

    // Holds the view weakly and runs its deferred update while it is still alive.
    public static final class DeferredUpdateTask implements Runnable {
        public final WeakReference<CandidateItemView> viewRef;

        public DeferredUpdateTask(CandidateItemView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public final void run() {
            WeakReference<CandidateItemView> ref = this.viewRef;
            if (ref == null) return;
            CandidateItemView view = ref.get();
            if (view == null) return;
            view.onDeferredUpdate();
        }
    }

    public CandidateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Posting defers onDeferredUpdate until after construction, when subclass fields and
        // inflation are complete.
        post(new DeferredUpdateTask(this));

        dotOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics());
        // configItem is null here, so refreshIcon returns at once and no icon is loaded yet.
        refreshIcon(null);
    }

    @Override
    public final boolean hasRedPoint() {
        // True only when dots are allowed, an item is set, it applies in this context, and
        // RedPointManager says to show its key.
        if (!noRedPoint && (item != null) && item.isApplicable(getContext())) {
            RedPointManager instance = RedPointManager.instance;
            String key = getItem().getKey();
            instance.getClass();
            return RedPointManager.shouldShow(key);
        }
        return false;
    }

    public final void drawRedPoint(Canvas canvas) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap decodeResource = BitmapFactory.decodeResource(AppContext.getApplication().getResources(), R.drawable.ic_red_point, options);
        // The dot is a 6 dp square. At density 2, dotOffset is 20 px and the dot is 12 px; in a
        // 100×60 view, left = 50 + 32 − 6 = 76 and top = 30 − 20 − 6 = 4. The dot's centre
        // therefore sits 1.6 × dotOffset right of and dotOffset above the view centre.
        int dpToPx = DisplayMetricsHelper.dpToPx(AppContext.getApplication(), 6.0f);
        int dpToPx2 = DisplayMetricsHelper.dpToPx(AppContext.getApplication(), 6.0f);
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeResource, dpToPx, dpToPx2, true);
        int measuredWidth = getMeasuredWidth() / 2;
        int i = this.dotOffset;
        double d = i;
        Double.isNaN(d);
        canvas.drawBitmap(createScaledBitmap, (measuredWidth + ((int) (d * 1.6d))) - (dpToPx / 2), (getMeasuredHeight() / 2) - i - (dpToPx2 / 2), null);
    }

    public final void ensureControlView() {
        // With controlViewEnabled false, controlView stays null, so refreshIcon and getDrawable do
        // nothing with an icon.
        if (!AppContext.getApplication().controlViewEnabled) {
            return;
        }
        if (this.controlView == null) {
            ViewStub viewStub = this.stubView;
            if (viewStub != null) {
                controlView = (SimpleDraweeView) viewStub.inflate();
                // Clearing the stub makes later calls take the findViewById branch, which finds
                // the already inflated view.
                this.stubView = null;
                return;
            }
            controlView = findViewById(R.id.control_operation_view);
        }
    }

    public final void refreshIcon(ConfigItem configItem) {
        // Only a non-null configItem, together with a set item, colour key and context, loads an
        // icon; the null calls from the constructor and setItem leave the icon unchanged.
        if ((item != null) && iconColorKey != null && configItem != null && getContext() != null) {
            ensureControlView();
            SimpleDraweeView combiningSpan = controlView;
            if (combiningSpan != null) {
                combiningSpan.setImageDrawable(item.loadIcon(configItem, getContext(), iconColorKey));
            }
        }
    }

    @Override
    public CandidateMenuItem getItem() {
        return this.item;
    }

    public String getItemKey() {
        CandidateMenuItem item = this.item;
        // Assumes an item has been set.
        return item.getKey();
    }

    @Override
    public View getItemView() {
        return this;
    }

    /** The icon shown; null while no icon view is there. */
    public android.graphics.drawable.Drawable getDrawable() {
        return controlView != null ? controlView.getDrawable() : null;
    }

    public String getViewTag() {
        return this.viewTag;
    }

    @Override
    public void bindItem(ConfigItem configItem) {
        // A null or identical ConfigItem is ignored, so repeated theme callbacks don't reload the
        // icon.
        if (configItem != null && boundItem != configItem) {
            boundItem = configItem;
            refreshIcon(configItem);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listener registration depends on the item being set before attach, and removal in
        // onDetachedFromWindow uses the same check.
        if (item != null) {
            ThemeManager.getInstance().addListener(this, true);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // The view tag is cleared on every detach.
        setViewTag(null);
        if (item != null) {
            ThemeManager.getInstance().removeListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (true ^ noRedPoint) {
            if ((item != null) && item.isApplicable(getContext())) {
                RedPointManager instance = RedPointManager.instance;
                String key = getItem().getKey();
                instance.getClass();
                boolean shouldShow = RedPointManager.shouldShow(key);
                if (shouldShow) {
                    canvas.save();
                    // This preference may hold a file path to a custom red-point image. An empty
                    // value, or a file that is missing or does not decode, falls back to the default 6dp dot.
                    String size = PrefUtils.getString(AppContext.getApplication(), "red_point_style" + item.getKey(), null);
                    if (TextUtils.isEmpty(size)) {
                        drawRedPoint(canvas);
                        return;
                    }
                    File file = new File(size);
                    if (!file.exists()) {
                        drawRedPoint(canvas);
                        return;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    if (decoded == null) {
                        drawRedPoint(canvas);
                        return;
                    }
                    // A custom image is drawn as a 16 dp square at left = width/2 + 0.1 ×
                    // dotOffset and top = height/2 − 1.8 × dotOffset. At density 2 in a 100×60
                    // view, that is 50 + 2 = 52 and 30 − 36 = −6.
                    Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decoded, DisplayMetricsHelper.dpToPx(AppContext.getApplication(), 16.0f), DisplayMetricsHelper.dpToPx(AppContext.getApplication(), 16.0f), true);
                    int measuredWidth = getMeasuredWidth() / 2;
                    int i = this.dotOffset;
                    double d = i;
                    Double.isNaN(d);
                    canvas.drawBitmap(createScaledBitmap, measuredWidth + ((int) (d * 0.1d)), (getMeasuredHeight() / 2) - ((int) (d * 1.8d)), null);
                    return;
                }
            }
        }
        canvas.save();
        canvas.restore();
    }

    public abstract ViewStub getDraweeViewStub();

    public abstract void onDeferredUpdate();

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Runs after children are inflated, so getDraweeViewStub can find the stub.
        stubView = getDraweeViewStub();
    }

    @Override
    public void setItem(CandidateMenuItem toolbarCandidateMenuItem) {
        this.item = toolbarCandidateMenuItem;
        // Each new item resets the colour key to "icon_color".
        iconColorKey = "icon_color";
        refreshIcon(null);
    }

    @Override
    public void setNoRedPoint(boolean z) {
        this.noRedPoint = z;
    }

    public void setViewTag(String str) {
        this.viewTag = str;
    }
}
