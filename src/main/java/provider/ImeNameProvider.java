/*
 * A one-method interface; implementers supply the name string that statistics attach.
 */
package provider;

/**
 * Gives the IME name that statistics carry.
 */
public interface ImeNameProvider {
    String getImeName();
}
