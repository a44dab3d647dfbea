/*
 * Derives memory cache limits from a memory class in megabytes and builds the MemoryCache that
 * goes with them.
 */
package app.media;

import app.callbacks.SwitchCallback;
import app.ui.selection.DispatchingProvider;

public final class BitmapCacheConfig {
    public static BitmapCacheConfig sharedInstance;

    public final int maxBytes;
    public final float threshold;
    public final int trimBytes;
    public final MemoryCache memoryCache;

    public BitmapCacheConfig(int memoryClassMb) {
        // A memory class of 2048 or more overflows int in this product.
        this.maxBytes = memoryClassMb * 1024 * 1024; // 1MB = 1024KB = 1048576
        this.threshold = memoryClassMb < 90 ? 0.0F : 0.3F;
        // Example: a memory class of 64 gives maxBytes 67108864, threshold 0.0 because 64 is below
        // 90, and trimBytes (int) 6710886.4 = 6710886.
        this.trimBytes = (int) (0.1D * (double) maxBytes);
        this.memoryCache =
                new MemoryCache(
                        new DispatchingProvider(15),
                        new MediaDrmProvider(),
                        new SwitchCallback(this, 1)
                );
    }
}
