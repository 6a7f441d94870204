/*
 * Builder combining an address, a label and an endpoint for the envelope constructor.
 */
package app.model.dto;

public class Envelope {

    public Envelope(EnvelopeBuilder b) {
    }

    public static class EnvelopeBuilder {
        public Address address;
        public String label;
        public Endpoint endpoint;
    }
}
