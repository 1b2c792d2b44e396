package download;

/** A download made with a DownloadConfig. */
public interface DownloadTask {
    /** Hears of a download's progress and end. */
    interface Listener {
    }
}
