/*
 * Reads a content provider's whole stream into a byte array on a caller-supplied executor and
 * reports the bytes or the error to a LoaderCallback.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Reads the font that a content provider serves.
 */
public final class FontMetadataLoader {

    /**
     * Guards executor, which must be set before load; a null executor makes load throw
     * NullPointerException.
     */
    public final Object lock = new Object();
    public ThreadPoolExecutor executor;
    private final Context context;
    private final Uri uri;

    public FontMetadataLoader(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /** Reads the font's bytes on the executor and passes them to onLoaded. */
    public void load(LoaderCallback callback) {
        ThreadPoolExecutor target;
        synchronized (lock) {
            // Read under the lock so that a value set under the same lock is seen here.
            target = executor;
        }
        target.execute(() -> {
            byte[] font;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                font = in.readAllBytes();
            } catch (Throwable throwable) {
                callback.onFailed(throwable);
                return;
            }
            // Outside the try, so a failing onLoaded is not also reported as a failed load.
            callback.onLoaded(font);
        });
    }
}
