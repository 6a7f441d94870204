/*
 * Bridges Glide's startup to the app module. Each configuration call is passed on unchanged, so
 * options and registered loaders come only from FirebaseStorageGlideModule, and request managers
 * come from GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.milevio.garlera.helpers.FirebaseStorageGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The code Glide's annotation processor generates for the app's @GlideModule: Glide looks this
 * class up by name, hands every call to FirebaseStorageGlideModule and builds its request managers
 * with GeneratedRequestManagerFactory, so Glide.with(..) gives app.maps.GlideRequestManager.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final FirebaseStorageGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new FirebaseStorageGlideModule();
        // Logged only when the Glide tag is enabled at debug level, which Log.isLoggable checks.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide", "Discovered AppGlideModule from annotation: com.milevio.garlera.helpers.FirebaseStorageGlideModule");
        }
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        // The empty set excludes no library module.
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // A new factory on each call; it holds no state of its own.
        return new GeneratedRequestManagerFactory();
    }
}
