/*
 * Implementations get either the loaded font or the failure's cause.
 */
package unnamed;

/**
 * Receives the loaded font, or the reason it could not be loaded.
 */
public abstract class LoaderCallback {

    public abstract void onLoaded(Object font);

    public abstract void onFailed(Throwable throwable);
}
