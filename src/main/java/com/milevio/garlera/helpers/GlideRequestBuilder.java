/*
 * Subclasses Glide's RequestBuilder so that every chained option call returns GlideRequestBuilder
 * instead of the base type, which lets callers keep chaining into the added loadFromUri and
 * applyIntOption. Each override calls the base method and then either returns this or casts the
 * base's return value to this class. No override adds behavior beyond that. The type parameter is
 * the resource the finished request delivers.
 */
package com.milevio.garlera.helpers;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>
{
	/**
	 * Passes its arguments unchanged to the RequestBuilder constructor. transcodeClass fixes
	 * TranscodeType at runtime, for example Bitmap.class for a GlideRequestBuilder<Bitmap>.
	 */
	public GlideRequestBuilder(Glide glide,
		 RequestManager requestManager,
		 Class<TranscodeType> transcodeClass,
		 Context context)
	{
		super(glide, requestManager, transcodeClass, context);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
		// The casts in this class rely on the base returning this builder or a clone of it.
		// Object.clone keeps the runtime class, so the cast holds in both cases.
		return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformations) {
		// The given transformations are combined and applied in the order given.
		return (GlideRequestBuilder<TranscodeType>) super.transform(transformations);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
		return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
		// addListener appends to the listeners already present, whereas the base listener method
		// replaces them. The override returns this after the base call.
		super.addListener(listener);
		return this;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
		return (GlideRequestBuilder<TranscodeType>) super.apply(options);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(Uri uri) {
		// All load methods here (Uri, File, Object, String and loadFromUri) replace any earlier
		// model. They return this instead of a copy.
		super.load(uri);
		return this;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(File file) {
		super.load(file);
		return this;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
		// Unlike the other load overloads, this one casts the base's result instead of returning
		// this, because the base call also applies request options for the resource id.
		return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(Object model) {
		super.load(model);
		return this;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(String string) {
		super.load(string);
		return this;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> request) {
		// Replaces any request set earlier through thumbnail.
		super.thumbnail(request);
		return this;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transition) {
		// The transition runs when the loaded resource is shown, and a later call replaces it.
		super.transition(transition);
		return this;
	}

	/**
	 * Same as load(Uri) but not an override, so callers can reach it by this name. The uri is
	 * passed straight to the base load.
	 */
	@NonNull
	public GlideRequestBuilder<TranscodeType> loadFromUri(Uri uri) {
		super.load(uri);
		return this;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> centerCrop() {
		return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> centerInside() {
		return (GlideRequestBuilder<TranscodeType>) super.centerInside();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> circleCrop() {
		return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
		return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
		// The strategy decides which of the source data and the transformed result Glide keeps on
		// disk. For example, DiskCacheStrategy.NONE keeps neither.
		return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsample) {
		return (GlideRequestBuilder<TranscodeType>) super.downsample(downsample);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> error(int resourceId) {
		// The resource id names a drawable that is shown when the load fails.
		return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
		// With true, the load fails instead of fetching the source when no cached copy exists.
		return (GlideRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(flag);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
		return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
		return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
		return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> override(int width, int height) {
		// Width and height are pixel sizes that replace the target's own size.
		return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
		return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
		return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
	}

	@Override
	public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
		return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> signature(Key signature) {
		return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
		return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(flag);
	}

	@NonNull
	@Override
	@CheckResult
	public GlideRequestBuilder<TranscodeType> clone() {
		// Returns a copy, so options set on the copy afterwards leave this builder unchanged.
		// @CheckResult flags a call whose copy is ignored.
		return (GlideRequestBuilder<TranscodeType>) super.clone();
	}

	@NonNull
	@CheckResult
	public GlideRequestBuilder<TranscodeType> applyIntOption(int option) {
		// Same as error(option), but typed as GlideRequestBuilder.
		return (GlideRequestBuilder<TranscodeType>) super.error(option);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> fitCenter() {
		return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
	}
}
