/*
 * A success callback with two modes, chosen by the constructor. Built from a NearbyClient, it only
 * null-checks that client. Built from a completion source, it wraps the String result in a result
 * object with a null first part and passes that on through the source.
 */
package nearby.connection;

import java.util.Objects;

public final class ResultCallback implements h9.f_2 {
    /**
     * 0 marks the client mode and 1 the completion-source mode; onSuccess treats any non-zero kind
     * as the completion-source mode.
     */
    public final int kind;
    public final Object target;

    public ResultCallback(h9.j_2 taskCompletionSource) {
        this.kind = 1;
        this.target = taskCompletionSource;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                Objects.requireNonNull((NearbyClient) this.target);
                return;
            default:
                String str = (String) obj;
                rb.g0_2 result = new rb.g0_2((String) null, str);
                ((h9.j_2) this.target).a.v(result);
                return;
        }
    }

    public ResultCallback(NearbyClient nearbyClient) {
        this.kind = 0;
        this.target = nearbyClient;
    }
}
