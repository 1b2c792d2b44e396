/*
 * Encodes the bitmap from the result view's sticker image as a PNG in memory and hands it to
 * StickerSender under a fixed file name. A failure to send is reported to ExceptionReporter rather
 * than thrown, so the exception never leaves the click handler.
 */
package nh;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.brirevel.kb.emotion.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.errorlog.ExceptionReporter;
import app.sticker.StickerSender;

/** Sends the generated sticker shown in the result view to the app being typed in, as a PNG. */
public final class SendClickListener implements View.OnClickListener {
    public final View resultView;
    public final int type;

    public SendClickListener(View resultView, int type) {
        this.resultView = resultView;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        ImageView image = resultView.findViewById(R.id.iv_sticker_result);
        Drawable drawable = image.getDrawable();
        // Only a bitmap can be compressed, so any other drawable ends the click silently.
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        // PNG is lossless, so the quality of 100 has no effect, and the whole image is buffered
        // before it is sent.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, png);
        try {
            // The byte array is wrapped in a new stream so the sender reads it from the first
            // byte.
            StickerSender.send(new ByteArrayInputStream(png.toByteArray()), "ai_sticker.png", null);
        } catch (IOException e) {
            ExceptionReporter.report("nh/SendClickListener", "onClick", e);
        }
    }
}
