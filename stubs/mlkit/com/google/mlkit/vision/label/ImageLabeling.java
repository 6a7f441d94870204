// Stand-in for com.google.mlkit.vision.label.ImageLabeling (ML Kit, not served): detection runs on
// the device and cannot run on a JVM, so this plain stand-in detects nothing and answers with empty
// results through the same Task path.
package com.google.mlkit.vision.label;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions;

import java.util.ArrayList;
import java.util.List;

public class ImageLabeling {

    private ImageLabeling() {
    }

    /**
     * The options are ignored, so no confidence threshold applies, whereas ML Kit's labeler drops
     * labels that score below it.
     */
    public static ImageLabeler getClient(ImageLabelerOptions options) {
        return new ImageLabeler() {
            private boolean closed;

            /** No labels: the stand-in has no labeling model. */
            @Override
            public Task<List<ImageLabel>> process(InputImage image) {
                if (closed) {
                    return Tasks.forException(new IllegalStateException("This labeler is already closed!"));
                }
                return Tasks.forResult((List<ImageLabel>) new ArrayList<ImageLabel>());
            }

            @Override
            public void close() {
                closed = true;
            }
        };
    }
}
