/*
 * ThreadLocal.withInitial builds each thread's builder on its first get(). The builder keeps its
 * content between uses, so reset its length before reuse.
 */
package app.text;

/** One reusable StringBuilder per thread. */
public final class StringBuilderPool {
    public final ThreadLocal<StringBuilder> builders = ThreadLocal.withInitial(StringBuilder::new);
}
