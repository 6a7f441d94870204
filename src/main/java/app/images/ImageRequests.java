/*
 * Holds one static helper that sets an error drawable on a Glide request and returns the builder
 * for further chaining.
 */
package app.images;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.RequestBuilder;

/**
 * Shared Glide request settings.
 */
public final class ImageRequests {

    /**
     * Private, so the class is never instantiated.
     */
    private ImageRequests() {
    }

    /**
     * Shows the drawable when the image cannot be loaded.
     */
    public static RequestBuilder<?> withFallback(RequestBuilder<?> request, @DrawableRes int drawableId) {
        return request.error(drawableId);
    }
}
