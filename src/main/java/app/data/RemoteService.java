/*
 * Binder-facing interface whose query call takes a wrapped identity object and options and returns
 * a QueryResult.
 */
package app.data;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;
import app.codec.QueryResult;

public interface RemoteService extends IInterface
{
    QueryResult query(IObjectWrapper identity, QueryOptions options)
            throws RemoteException;

}
