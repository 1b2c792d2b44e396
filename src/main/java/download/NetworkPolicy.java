package download;

/** On which networks a download may run. */
public interface NetworkPolicy {
}
