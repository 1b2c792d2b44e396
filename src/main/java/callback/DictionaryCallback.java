package callback;

/**
 * Receives the dictionary engine's events; set with Ime.setEventListener. It declares no methods,
 * so an implementation only marks itself as the engine's listener.
 */
public interface DictionaryCallback {
}
