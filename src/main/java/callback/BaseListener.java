package callback;

/** The common type of the listeners of the app's background fetches. */
public interface BaseListener {
}
