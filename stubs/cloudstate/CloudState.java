/*
 * Stand-in for the state of the outside remote-switch service ("tiny cloud"): it is ready once the
 * service has delivered its switches. No such service is reached here, so it stays not ready.
 */
package cloudstate;

public final class CloudState {
    public static volatile boolean ready;

    private CloudState() {
    }
}
