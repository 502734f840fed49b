/*
 * Tells Glide, through an app module, how to load images directly from Firebase Storage
 * StorageReference objects.
 */
package com.ao.minevel.module.mediaCtrl

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.firebase.ui.storage.images.FirebaseImageLoader
import com.google.firebase.storage.StorageReference

import java.io.InputStream

@GlideModule
class GeneralAppGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Hands the registry FirebaseImageLoader's factory, which pairs StorageReference models
        // with InputStream data.
        registry
            .b(StorageReference::class.java, InputStream::class.java,
                FirebaseImageLoader.Factory())
    }
}
