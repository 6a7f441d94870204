/*
 * Mutable builder with name, url and rank, passed to the author constructor.
 */
package app.model.dto;

public class Author {

    public Author(AuthorBuilder b) {
    }

    public static class AuthorBuilder {

        public String name;
        public String url;
        public Integer rank;
    }


}
