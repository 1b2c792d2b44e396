/*
 * Fills the success dialog's skin preview when the dialog appears. A rounded solid-color
 * placeholder is set first, then the image at imgUrl is loaded over it.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirevel.kb.R;
import com.brirevel.kb.util.ColorPalette;

import drawable.SolidColorDrawable;
import app.tracking.DisplayMetricsHelper;
import image.ImageLoader;

public final class SkinPreviewShowListener implements DialogInterface.OnShowListener {

    public final View view;
    public final VideoGuideSuccessDialog owner;
    public final Activity activity;
    public final String imgUrl;

    public SkinPreviewShowListener(View view, VideoGuideSuccessDialog videoGuideSuccessDialog, Activity activity, String str) {
        this.view = view;
        this.owner = videoGuideSuccessDialog;
        this.activity = activity;
        this.imgUrl = str;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Activity activity = this.activity;
        String str = this.imgUrl;
        SimpleDraweeView simpleDraweeView = this.view.findViewById(R.id.iv_skin);
        // Random placeholder color picked from the current time
        int color = ColorPalette.COLORS[(int) (System.currentTimeMillis() % 12) % 12];
        SolidColorDrawable solidColorDrawable = new SolidColorDrawable(activity, activity.getResources().getColor(color));
        // 8 dp is converted to pixels so the corner radius looks the same at every screen density.
        solidColorDrawable.setRadius(DisplayMetricsHelper.dpToPx(activity, 8.0f));
        simpleDraweeView.getHierarchy().setPlaceholderImage(solidColorDrawable);
        ImageLoader.loadImage(simpleDraweeView, Uri.parse(str), false, null, true);

    }
}
