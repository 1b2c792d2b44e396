/*
 * Reads the bitmap from the result view's sticker image and inserts it into the device's media
 * store. It then shows a toast saying whether the insert returned a location. Nothing happens when
 * the image holds no bitmap.
 */
package nh;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.brirevel.kb.emotion.R;
import com.brirevel.kb.util.ToastUtil;

/** Saves the generated sticker shown in the result view to the device's pictures. */
public final class DownloadClickListener implements View.OnClickListener {
    public final View resultView;
    public final int type;

    public DownloadClickListener(View resultView, int type) {
        this.resultView = resultView;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        ImageView image = resultView.findViewById(R.id.iv_sticker_result);
        Drawable drawable = image.getDrawable();
        // A vector drawable, a colour drawable or an absent drawable has no bitmap to save, so the
        // click is dropped without a toast.
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        // insertImage returns the new item's URI as a string, or null when the insert failed, and
        // that null picks the failure message.
        String saved = MediaStore.Images.Media.insertImage(v.getContext().getContentResolver(),
                ((BitmapDrawable) drawable).getBitmap(), "ai_sticker", null);
        ToastUtil.getInstance().show(saved != null ? R.string.ai_sticker_saved : R.string.ai_sticker_save_failed,
                Toast.LENGTH_SHORT);
    }
}
