/*
 * Wraps an IBinder so it can be passed as an IInterface; asBinder returns the very binder given to
 * the constructor.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * A proxy for a remote binder; the descriptor and code name the interface and call it speaks.
 */
public class BaseBinderProxy implements IInterface {

    public final IBinder binder;

    public BaseBinderProxy(IBinder binder, String descriptor, int code) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
