/*
 * A list of Remark objects, built by copying any given collection of remarks.
 */
package com.milevio.garlera.model.firestore;

import java.util.ArrayList;
import java.util.Collection;

public class Remarks extends ArrayList<Remark> {

    public Remarks(Collection<? extends Remark> collection) {
        super(collection);
    }
}
