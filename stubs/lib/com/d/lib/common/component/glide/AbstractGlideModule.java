package com.d.lib.common.component.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Stand-in for com.d.lib common's AbstractGlideModule: Glide's app module that keeps Glide's disk
 * cache in the subclass's folder under the app's cache directory.
 */
public abstract class AbstractGlideModule extends AppGlideModule {

    private static final long DISK_CACHE_SIZE = 250 * 1024 * 1024;

    /**
     * The cache folder, relative to the app's cache directory, e.g. "/image_cache".
     */
    @NonNull
    protected abstract String getCachePath();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setDiskCache(new DiskLruCacheFactory(context.getCacheDir().getAbsolutePath() + getCachePath(), DISK_CACHE_SIZE));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
