/*
 * A CompletableFuture with named setters; the first completion wins and later ones are ignored.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public class CompletionSource extends CompletableFuture {

    public void setResult(Object result) {
        complete(result);
    }

    public void setException(Exception exception) {
        completeExceptionally(exception);
    }
}
