/*
 * Configures Glide for the whole app. The memory cache gets half the size Glide's own calculator
 * proposes, and the disk cache in the app's internal cache directory is capped at 100 MiB.
 */
package cn.quademex.common.imageloader;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import com.bumptech.glide.GlideBuilder;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GlideAppModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);

        int power = 2;
        int memorySize = new MemorySizeCalculator.Builder(context).build().getMemoryCacheSize();
        // For example, a computed default of 40 MB gives a 20 MB LRU memory cache.
        int memoryCacheSize = memorySize / power;

        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        // 1024 × 1024 × 100 = 104,857,600 bytes, which fits in an int before it is widened to
        // long.
        long diskCacheSize = 1024 * 1024 * 100;
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSize));

        builder.setLogLevel(6);
    }
}
