/*
 * Holds a request's url and its method as one of nine fixed enum values.
 */
package unnamed;

public final class HttpMetricRequest {

    /** TaskRunner case 10 relies on this order. */
    public enum Method { CONNECT, DELETE, GET, HEAD, OPTIONS, PATCH, POST, PUT, TRACE }

    public final String url;
    public final Method method;

    public HttpMetricRequest(String url, Method method) {
        this.url = url;
        this.method = method;
    }
}
