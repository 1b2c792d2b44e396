package storage;

/** Where a download's bytes are written. */
public interface Storage {
}
