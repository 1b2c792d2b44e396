package callback;

/** Receives the answer to an ad request for one placement id (pid). */
public interface PidCallback {
    /** response is null when no ad came back. */
    void onResult(String pid, String response);
}
