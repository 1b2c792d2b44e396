/*
 * A supplier of one untyped object; callers cast the result of get.
 */
package component;

/** Makes (or hands back) one instance when asked. */
public interface InstanceProvider {
    Object get();
}
