package indexing;

/** Told when a key index is rebuilt; the index's owner reads the new index from it. */
public interface IndexObserver {
}
