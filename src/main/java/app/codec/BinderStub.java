/*
 * A Binder that is also the IInterface it hands out, so interface and binder are one object.
 */
package app.codec;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A Binder is its own binder, so asBinder returns this local object.
 */
public class BinderStub extends Binder implements IInterface {
    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }
}
