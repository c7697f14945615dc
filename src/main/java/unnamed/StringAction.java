/*
 * A Runnable that applies one string to an analytics client. Kind 0 stores it as the client's user
 * id, and other kinds do nothing.
 */
package unnamed;

/** An analytics client action carrying one string; kind 0 sets the user id. */
public final class StringAction implements Runnable {

    public final AnalyticsClient client;
    public final String value;
    public final int kind;

    public StringAction(AnalyticsClient client, String value, int kind) {
        this.client = client;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            client.userId = value;
        }
    }
}
