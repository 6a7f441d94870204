/*
 * Generic callback types for handing a Retrofit Response to a listener.
 */
package responses;

import retrofit2.Response;

public interface Callbacks<T> {

    interface Listener<T> {
        void onResult(Response<T> response);
    }
}
