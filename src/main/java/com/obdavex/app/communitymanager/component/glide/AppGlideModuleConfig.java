/*
 * Registers a Glide module whose only override hands the shared base module a fixed cache path
 * string.
 */
package com.obdavex.app.communitymanager.component.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.annotation.GlideModule;
import com.d.lib.common.component.glide.AbstractGlideModule;

@GlideModule
public class AppGlideModuleConfig extends AbstractGlideModule {
    @NonNull
    @Override
    protected String getCachePath() {
        return "/image_cache";
    }

}
