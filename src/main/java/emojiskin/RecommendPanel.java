/*
 * One flag shared between threads, volatile so a clear made on the background run is seen
 * elsewhere.
 */
package emojiskin;

/** State of the one-color emoji zip fetch: fetching while a CandidateAdapter run is under way. */
public final class RecommendPanel {
    public static volatile boolean fetching;

    private RecommendPanel() {
    }
}
