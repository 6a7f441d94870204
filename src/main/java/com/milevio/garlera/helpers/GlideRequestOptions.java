package com.milevio.garlera.helpers;

import com.bumptech.glide.Priority;

/**
 * The Glide generated equivalent of {@link x3.e_2}.
 */
public final class GlideRequestOptions extends x3.e_2
{
  @Override
  public x3.a_2 A(e3.h_2 transformation) {
    // Each override casts the parent's result back to GlideRequestOptions, so chained calls keep
    // this type.
    return (GlideRequestOptions) B(transformation, true);
  }

  @Override
  public x3.a_2 F(boolean flag) {
    return (GlideRequestOptions) super.F(flag);
  }

  @Override
  public x3.a_2 a(x3.a_2 options) {
    return (GlideRequestOptions) super.a(options);
  }

  @Override
  public x3.a_2 b() {
    return (GlideRequestOptions) super.b();
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // clone delegates to f_5 rather than Object.clone.
    return (GlideRequestOptions) super.f_5();
  }

  @Override
  public x3.a_2 f_5() {
    return (GlideRequestOptions) super.f_5();
  }

  @Override
  public x3.a_2 g(Class resourceClass) {
    return (GlideRequestOptions) super.g(resourceClass);
  }

  @Override
  public x3.a_2 h(h3.k_2 strategy) {
    return (GlideRequestOptions) super.h(strategy);
  }

  @Override
  public x3.a_2 i(o3.l_2 downsample) {
    return (GlideRequestOptions) super.i(downsample);
  }

  @Override
  public x3.a_2 j(int resourceId) {
    return (GlideRequestOptions) super.j(resourceId);
  }

  @Override
  public x3.a_2 m() {
    // Sets M and returns this without calling the parent method.
    M = true;
    return this;
  }

  @Override
  public x3.a_2 n(boolean flag) {
    return (GlideRequestOptions) super.n(flag);
  }

  @Override
  public x3.a_2 o() {
    return (GlideRequestOptions) super.o();
  }

  @Override
  public x3.a_2 p() {
    return (GlideRequestOptions) super.p();
  }

  @Override
  public x3.a_2 q() {
    return (GlideRequestOptions) super.q();
  }

  @Override
  public x3.a_2 s(int width, int height) {
    return (GlideRequestOptions) super.s(width, height);
  }

  @Override
  public x3.a_2 u(int resourceId) {
    return (GlideRequestOptions) super.u(resourceId);
  }

  @Override
  public x3.a_2 v(Priority priority) {
    return (GlideRequestOptions) super.v(priority);
  }

  @Override
  public x3.a_2 x(e3.e_2 option, Object value) {
    return (GlideRequestOptions) super.x(option, value);
  }

  @Override
  public x3.a_2 y(e3.c_2 signature) {
    return (GlideRequestOptions) super.y(signature);
  }

  @Override
  public x3.a_2 z(boolean flag) {
    return (GlideRequestOptions) super.z(flag);
  }

  /**
   * Typed alias of a(options) that returns GlideRequestOptions without a cast at the call site.
   */
  public GlideRequestOptions G(x3.a_2<?> options) {
    return (GlideRequestOptions) super.a(options);
  }
}
