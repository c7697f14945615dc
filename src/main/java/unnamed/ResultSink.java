/*
 * A single-method callback through which the reply to one engine call is sent.
 */
package unnamed;

/**
 * The Flutter engine's reply to one call.
 */
public interface ResultSink {
    void send(Object reply);
}
