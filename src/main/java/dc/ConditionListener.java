/*
 * A single callback with no arguments, so the implementer reads the current state itself.
 */
package dc;

/** Told when the input conditions change, so the keyboard shows whether a main dictionary is there. */
public interface ConditionListener {
    void refreshDictionaryState();
}
