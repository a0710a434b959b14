package network;

/**
 * What one ping run sends: the host, how many echo requests, and how long to wait in seconds.
 */
public class PingParams {
    public final String host;
    public final int count;
    public final int timeoutSeconds;

    public PingParams(String host, int count, int timeoutSeconds) {
        this.host = host;
        this.count = count;
        this.timeoutSeconds = timeoutSeconds;
    }
}
