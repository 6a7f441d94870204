package net.melsatia;

/**
 * Receives the result of a request.
 */
public interface ResponseCallback {
    /**
     * Handles a response.
     */
    void onResponse(int code, String header, String response, String localId, String json, String headers2, String s, byte[] chunks);

    /**
     * Handles a failure.
     *
     * @param errorCode the error code
     * @param response  the response
     */
    void handleFailure(int errorCode, String response);
}
