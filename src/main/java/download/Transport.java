package download;

/** How a download's bytes are fetched. */
public interface Transport {
}
