package cn.quademex.common.imageloader;

import android.content.Context;

import cache.DiskCacheFactory;
import cache.LruMemoryCache;
import cache.MemorySizeEstimator;

import com.bumptech.glide.GlideBuilder;

import imagemodule.ImageAppModule;

public class GlideAppModule extends ImageAppModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);

        // Halves the estimated memory cache size; for example, an estimate of 40,000,000 bytes
        // becomes 20,000,000.
        int power = 2;
        int memorySize = new MemorySizeEstimator.Builder(context).build().getMemoryCacheSize();
        int memoryCacheSize = memorySize / power;

        builder.d(new LruMemoryCache(memoryCacheSize));

        // 1024 × 1024 × 100 = 104,857,600 bytes, which is 100 MiB and still within int range.
        long diskCacheSize = 1024 * 1024 * 100;
        builder.b(new DiskCacheFactory(context, diskCacheSize));

        builder.c(6);
    }
}
