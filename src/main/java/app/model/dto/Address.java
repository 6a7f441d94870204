/*
 * Mutable builder of street, city and postcode strings passed to the address constructor.
 */
package app.model.dto;

public class Address {

    public Address(AddressBuilder b) {

    }

    public static class AddressBuilder {
        public String street;
        public String city;
        public String postcode;
    }


}
