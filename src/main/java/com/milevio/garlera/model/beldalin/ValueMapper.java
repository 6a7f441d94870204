/*
 * A raw Function whose behaviour is set by kind: 0 maps an OsmDisplayWay to its route length, and
 * any other value maps a Photo to PhotoReferenceData built from its id and author.
 */
package com.milevio.garlera.model.beldalin;

import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.model.firestore.PhotoReferenceData;

import java.util.function.Function;

/**
 * Maps a display way to its route length, or a photo to its reference data.
 */
public final class ValueMapper implements Function {
    /**
     * The shared instances to use; networkOperatorComparator uses routeLengthMapper as its last
     * sort key.
     */
    public static final ValueMapper routeLengthMapper = new ValueMapper(0);
    public static final ValueMapper photoReferenceMapper = new ValueMapper(1);

    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(final Object src) {
        switch (kind) {
            case 0:
                // The double is autoboxed to a Double, which lets the comparator's reverseOrder
                // compare it.
                return ((OsmDisplayWay) src).getRouteLength();
            default:
                final Photo photo = (Photo) src;
                return new PhotoReferenceData(photo.id, photo.author);
        }
    }
}
