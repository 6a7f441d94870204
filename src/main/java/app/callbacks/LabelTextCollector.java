/*
 * Raw Consumer that casts each element to an ML Kit ImageLabel; an element of any other type
 * throws ClassCastException, and the target must accept adds.
 */
package app.callbacks;

import com.google.mlkit.vision.label.ImageLabel;

import java.util.Collection;
import java.util.function.Consumer;

/**
 * Adds the text of each image label to the target collection.
 */
public final class LabelTextCollector implements Consumer {
    public final Collection target;

    public LabelTextCollector(Collection collection) {
        this.target = collection;
    }

    @Override
    public final void accept(Object obj) {
        target.add(((ImageLabel) obj).getText());
    }
}
