package com.milevio.garlera.helpers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.firebase.ui.storage.images.FirebaseImageLoader;

import java.io.InputStream;

/**
 * Glide finds this module through the annotation and registers a loader that reads com.google.firebase.storage.StorageReference models
 * as InputStream.
 */
@GlideModule
public class FirebaseStorageGlideModule extends AppGlideModule
{
	@Override
	public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry)
	{
		registry.append(com.google.firebase.storage.StorageReference.class, InputStream.class, new FirebaseImageLoader.Factory());
	}
}
