package app.data;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface
{
    public final IBinder binder;
    public final String  descriptor;

    public RemoteProxy(IBinder binder, String descriptor)
    {
        this.binder     = binder;
        this.descriptor = descriptor;
    }

    /**
     * Creates a new request parcel with the interface token attached.
     */
    public final Parcel newRequestParcel()
    {
        // The interface token lets the receiving side check the descriptor. The caller owns this
        // parcel until transact recycles it.
        final Parcel msg = Parcel.obtain();
        msg.writeInterfaceToken(this.descriptor);
        return msg;
    }

    @Override
    public final IBinder asBinder()
    {
        return this.binder;
    }


    /**
     * Sends a call to the remote object and returns the reply.
     * The request is always recycled; the reply is recycled if reading it fails.
     */
    public final Parcel transact(int method, Parcel request)
            throws RemoteException
    {

        Parcel response = Parcel.obtain();
        try
        {
            // Flags 0 make this a blocking call that waits for the reply.
            this.binder.transact(method, request, response, 0);
            // Rethrows an exception that the remote side wrote into the reply.
            response.readException();
        }
        catch(RuntimeException e)
        {
            response.recycle();
            throw e;
        }
        finally
        {
            request.recycle();
        }
        // On success the caller owns the reply and must recycle it.
        return response;
    }

    /**
     * Sends a call to the remote object, checks the reply for an exception
     * and recycles both parcels.
     */
    public final void transactOneWay(int method, Parcel request)
            throws RemoteException
    {
        final Parcel response = Parcel.obtain();
        try
        {
            // Flags 0, so this call still blocks until the reply arrives.
            this.binder.transact(method, request, response, 0);
            response.readException();
        }
        finally
        {
            request.recycle();
            response.recycle();
        }
    }
}
