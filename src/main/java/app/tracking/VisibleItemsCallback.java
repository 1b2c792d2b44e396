package app.tracking;

/**
 * A receiver of newly visible positions; ListCallbackAdapter calls it as the one-argument function
 * (kotlin.jvm.functions.Function1 of the position list) that each implementation also is.
 */
public interface VisibleItemsCallback {
}
