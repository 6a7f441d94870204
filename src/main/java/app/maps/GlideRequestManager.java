/*
 * Glide RequestManager that makes every builder it hands out a GlideRequestBuilder and every
 * options object it applies a GlideRequestOptions. The as() override is the one place builders are
 * created. asBitmap, asDrawable and each load overload go through the superclass, which routes
 * back into as(), so the downcasts on their results hold. Options of any other class are wrapped
 * before they reach the superclass.
 */
package app.maps;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class GlideRequestManager extends com.bumptech.glide.RequestManager {

    public GlideRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        // Options that are already a GlideRequestOptions pass through unchanged. Any other options
        // are passed to G on a new GlideRequestOptions, and that result is applied instead.
        if (!(options instanceof com.milevio.garlera.helpers.GlideRequestOptions))
            options = new com.milevio.garlera.helpers.GlideRequestOptions().G(options);
        super.setRequestOptions(options);
    }

    @Override
    public <ResourceType> com.milevio.garlera.helpers.GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every typed request, whether Bitmap, Drawable or any other resource class, is built
        // here, so the casts in the methods below rely on this override.
        return new com.milevio.garlera.helpers.GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public com.bumptech.glide.RequestBuilder asBitmap() {
        return (com.milevio.garlera.helpers.GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public com.bumptech.glide.RequestBuilder asDrawable() {
        return (com.milevio.garlera.helpers.GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public com.bumptech.glide.RequestBuilder load(Uri uri) {
        // The builder from asDrawable is returned itself after load, so the cast targets the
        // object that as() created.
        com.bumptech.glide.RequestBuilder requestBuilder = asDrawable();
        requestBuilder.load(uri);
        return (com.milevio.garlera.helpers.GlideRequestBuilder) requestBuilder;
    }

    @Override
    public com.bumptech.glide.RequestBuilder load(File file) {
        com.bumptech.glide.RequestBuilder requestBuilder = asDrawable();
        com.bumptech.glide.RequestBuilder request = (com.milevio.garlera.helpers.GlideRequestBuilder) requestBuilder;
        request.load(file);
        return (com.milevio.garlera.helpers.GlideRequestBuilder) requestBuilder;
    }

    @Override
    public com.bumptech.glide.RequestBuilder load(Integer resourceId) {
        return (com.milevio.garlera.helpers.GlideRequestBuilder) asDrawable().load(resourceId);
    }

    @Override
    public com.bumptech.glide.RequestBuilder load(Object model) {
        com.bumptech.glide.RequestBuilder requestBuilder = asDrawable();
        requestBuilder.load(model);
        return (com.milevio.garlera.helpers.GlideRequestBuilder) requestBuilder;
    }

    @Override
    public com.bumptech.glide.RequestBuilder load(String string) {
        com.bumptech.glide.RequestBuilder requestBuilder = asDrawable();
        requestBuilder.load(string);
        return (com.milevio.garlera.helpers.GlideRequestBuilder) requestBuilder;
    }

}
