package callbacks;

/** Marks a listener that an owner holds for its callbacks; it declares none of its own. */
public interface CallbackListener {
}
