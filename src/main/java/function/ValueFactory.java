/*
 * A one-method supplier whose invoke returns a value typed only as Object.
 */
package function;

/** Makes a value on demand. */
public interface ValueFactory {
    Object invoke();
}
