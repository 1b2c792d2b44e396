package download;

/** The state of a download in progress; its callbacks hear of changes. */
public interface DownloadState {
    /** Hears of a download's state. */
    interface Callback {
    }
}
