/*
 * Builder with host and path strings, passed to the endpoint constructor.
 */
package app.model.dto;

public class Endpoint {

    public Endpoint(EndpointBuilder b) {
    }

    public static class EndpointBuilder {
        public String host;
        public String path;
    }

}
