/*
 * b calls String.valueOf on its argument and discards the result, so a null target causes no
 * error.
 */
package androidx.emoji2.text;

/**
 * What is left of a main-thread callback once its listener was dropped (its callers post it with
 * a null target): b() only turns its argument into text and changes nothing.
 */
public final class m_2 {
    private m_2() {
    }

    public static void b(Object target) {
        String.valueOf(target);
    }
}
