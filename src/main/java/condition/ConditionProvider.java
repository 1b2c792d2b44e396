/*
 * Implemented elsewhere. Callers get only booleans, with no way to tell an unknown field from a
 * false answer.
 */
package condition;

/**
 * What the keyboard knows about the field being typed in, as found when its input started.
 */
public interface ConditionProvider {
    /** The field belongs to the game Growtopia. */
    boolean isGrowtopia();

    boolean isSpecialField();

    boolean isEmailField();

    /** Cool fonts can be offered for the current language in this field. */
    boolean isStatisticEnabled();
}
