/*
 * Builder gathering a document's texts, bounds, envelope, address, author and Joda-Time
 * publication instant, passed to the document constructor.
 */
package app.model.dto;

import org.joda.time.DateTime;

public class Document {

    public Document(DocumentBuilder b) {
    }

    public static class DocumentBuilder {
        public String summary;
        public String subtitle;
        public String title;
        public Bounds bounds;
        public Envelope envelope;
        public Address address;
        public Author author;
        public DateTime published;
    }


}
