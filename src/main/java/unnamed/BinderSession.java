/*
 * Wraps an IBinder together with a descriptor string and an int code by passing all three to
 * BaseBinderProxy, and declares nothing of its own.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSession extends BaseBinderProxy implements RemoteService
{

    public BinderSession(IBinder ibinder, String descriptor, int code)
    {
        super(ibinder, descriptor, code);
    }
}
