package com.milevio.garlera.helpers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;

import java.io.InputStream;

/**
 * Glide finds this module through the annotation and registers a loader that reads md.i_2 models
 * as InputStream.
 */
@GlideModule
public class FirebaseStorageGlideModule extends v3.a_2
{
	@Override
	public void b(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry)
	{
		registry.c(md.i_2.class, InputStream.class, new x5.a_2.a_3());
	}
}
