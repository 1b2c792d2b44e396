/*
 * Three callbacks; onUpdate hands over a pid string, separate from the final result.
 */
package app.ads;

/** Receives the answer to an ad request: the loaded ad's value and response, or an error. */
public interface ResultSink {
    void onError(int errorCode, String errorMessage);

    void onUpdate(String pid);

    void onResult(String ecpm, String response);
}
