/*
 * A single callback that takes one broadcast action string per event.
 */
package app.panel;

/** Told of each broadcast action the suggestion features listen to (screen on and off). */
public interface RecommendPanel {
    void onEvent(String action);
}
