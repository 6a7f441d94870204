package com.milevio.garlera.helpers;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

import java.io.File;

/**
 * Overrides cast the parent's result back to GlideRequestBuilder, so chained calls keep this type.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder
{
	public GlideRequestBuilder(Glide glide,
		 RequestManager requestManager,
		 Class<TranscodeType> transcodeClass,
		 Context context)
	{
		super(glide, requestManager, transcodeClass, context);
	}

	@Override
	public x3.a_2 A(e3.h_2 transformation) {
		return (GlideRequestBuilder) B(transformation, true);
	}

	@Override
	public x3.a_2 E(e3.h_2[] transformations) {
		return (GlideRequestBuilder) super.E(transformations);
	}

	@Override
	public x3.a_2 F(boolean flag) {
		return (GlideRequestBuilder) super.F(flag);
	}

	@Override
	public RequestBuilder G(x3.d_2 listener) {
		// Returns this instead of the parent's return value.
		super.G(listener);
		return this;
	}

	@Override
	public RequestBuilder H_2(x3.a_2 options) {
		return (GlideRequestBuilder) super.H_2(options);
	}

	@Override
	public RequestBuilder O(Uri uri) {
		// All load methods here (O, P, R, S and loadFromUri) store the model in Y and set c0,
		// replacing any earlier model. They return this instead of a copy.
		Y = uri;
		c0 = true;
		return this;
	}

	@Override
	public RequestBuilder P(File file) {
		Y = file;
		c0 = true;
		return this;
	}

	@Override
	public RequestBuilder Q(Integer resourceId) {
		return (GlideRequestBuilder) super.Q(resourceId);
	}

	@Override
	public RequestBuilder R(Object model) {
		Y = model;
		c0 = true;
		return this;
	}

	@Override
	public RequestBuilder S(String string) {
		Y = string;
		c0 = true;
		return this;
	}

	@Override
	public RequestBuilder V(RequestBuilder request) {
		// Replaces any request set earlier through V.
		this.a0 = request;
		return this;
	}

	@Override
	public RequestBuilder W(TransitionOptions transition) {
		super.W(transition);
		return this;
	}

	@Override
	public x3.a_2 a(x3.a_2 options) {
		// a(options) goes through H_2, so both entry points apply options the same way.
		return (GlideRequestBuilder) super.H_2(options);
	}

	@NonNull
	public GlideRequestBuilder<TranscodeType> loadFromUri(Uri uri) {
		Y = uri;
		c0 = true;
		return this;
	}

	@Override
	public x3.a_2 c() {
		return (GlideRequestBuilder) super.c();
	}

	@Override
	public x3.a_2 d() {
		return (GlideRequestBuilder) super.d();
	}

	@Override
	public x3.a_2 e() {
		return (GlideRequestBuilder) super.e();
	}

	@Override
	public x3.a_2 g(Class resourceClass) {
		return (GlideRequestBuilder) super.g(resourceClass);
	}

	@Override
	public x3.a_2 h(h3.k_2 strategy) {
		return (GlideRequestBuilder) super.h(strategy);
	}

	@Override
	public x3.a_2 i(o3.l_2 downsample) {
		return (GlideRequestBuilder) super.i(downsample);
	}

	@Override
	public x3.a_2 j(int resourceId) {
		return (GlideRequestBuilder) super.j(resourceId);
	}

	@Override
	public x3.a_2 n(boolean flag) {
		return (GlideRequestBuilder) super.n(flag);
	}

	@Override
	public x3.a_2 o() {
		return (GlideRequestBuilder) super.o();
	}

	@Override
	public x3.a_2 p() {
		return (GlideRequestBuilder) super.p();
	}

	@Override
	public x3.a_2 q() {
		return (GlideRequestBuilder) super.q();
	}

	@Override
	public x3.a_2 s(int width, int height) {
		return (GlideRequestBuilder) super.s(width, height);
	}

	@Override
	public x3.a_2 u(int resourceId) {
		return (GlideRequestBuilder) super.u(resourceId);
	}

	@Override
	public x3.a_2 v(Priority priority) {
		return (GlideRequestBuilder) super.v(priority);
	}

	@Override
	public x3.a_2 x(e3.e_2 option, Object value) {
		return (GlideRequestBuilder) super.x(option, value);
	}

	@Override
	public x3.a_2 y(e3.c_2 signature) {
		return (GlideRequestBuilder) super.y(signature);
	}

	@Override
	public x3.a_2 z(boolean flag) {
		return (GlideRequestBuilder) super.z(flag);
	}

	@NonNull
	@Override
	@CheckResult
	public GlideRequestBuilder<TranscodeType> clone() {
		return (GlideRequestBuilder<TranscodeType>) super.clone();
	}

	@NonNull
	@CheckResult
	public GlideRequestBuilder<TranscodeType> applyIntOption(int option) {
		// Same as j(option), but typed as GlideRequestBuilder.
		return (GlideRequestBuilder<TranscodeType>) super.j(option);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> k() {
		return (GlideRequestBuilder<TranscodeType>) super.k();
	}

	@Override
	public x3.a_2 f_5() {
		// f_5 returns clone(), so it yields a new builder, not this.
		return clone();
	}
}
