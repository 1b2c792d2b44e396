/*
 * Each state method sets the button's enabled flag and text for one download stage.
 */
package detail;

import android.widget.Button;

import com.brirevel.kb.R;

/** The detail screen's download button: its text follows the download (progress, ready, failed). */
public class DownloadButtonController {
    public final Button button;

    public DownloadButtonController(Button button) {
        this.button = button;
    }

    public void setDownloading() {
        // The button is disabled so a second tap cannot start another download, and its text stays
        // until the first setProgress.
        button.setEnabled(false);
    }

    /** Shows the progress in percent. */
    public void setProgress(int progress) {
        // This does not enable the button, which stays off until setReady or setFailed. For
        // example, 42 shows "42%".
        button.setText(progress + "%");
    }

    /** The pack is downloaded: the button now applies it. */
    public void setReady() {
        button.setEnabled(true);
        button.setText(R.string.sticker_detail_apply);
    }

    public void setFailed() {
        button.setEnabled(true);
        button.setText(R.string.stamp_download);
    }
}
