package callback;

/** Receives the result of an asynchronous data load. */
public interface DataCallback {
    void onResult(Object result);
}
