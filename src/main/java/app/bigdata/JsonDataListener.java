package app.bigdata;

/**
 * Hears about the data a JsonDataLoader loads; the loader asks it to validate the data, so an
 * implementation also implements validation.DataValidator.Callback.
 */
public interface JsonDataListener {
}
