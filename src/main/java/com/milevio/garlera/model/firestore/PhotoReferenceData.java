/*
 * Holds the id and author that identify a photo; author is stored as a document field, while id is
 * @Exclude and stays outside the stored fields. equals and hashCode both use only these two
 * values, and the no-argument constructor serves Firestore's mapper.
 */
package com.milevio.garlera.model.firestore;

import java.io.Serializable;

import com.google.firebase.firestore.Exclude;

public class PhotoReferenceData implements Serializable {
    public static final String FIELD_AUTHOR = "author";
    public String author;
    @Exclude
    public String id;

    public PhotoReferenceData() {
    }

    public PhotoReferenceData(final String id, final String author) {
        this.id = id;
        this.author = author;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof PhotoReferenceData)) return false;

        PhotoReferenceData that = (PhotoReferenceData) o;

        if (!id.equals(that.id)) return false;
        return author.equals(that.author);
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + author.hashCode();
        return result;
    }
}
