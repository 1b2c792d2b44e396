package placeholder;

/** A callback that asks nothing of its implementer. */
public interface PlaceholderCallback {
}
