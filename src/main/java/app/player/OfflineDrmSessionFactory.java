/*
 * Supplies ExoPlayer with a DRM session manager for a media item by asking the view model to build
 * one from the stored offline asset key. Every index value takes the same path, and the media item
 * is only null-checked, so every item gets a manager built from the same key.
 */
package app.player;


import com.google.android.exoplayer2.MediaItem;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineDrmSessionFactory implements com.google.android.exoplayer2.drm.DrmSessionManagerProvider {
      /**
       * Selects a branch in get; all branches behave alike.
       */
      public final int index;
      public final MediaPlayerViewModel service;
      public final String drmOfflineAssetKey;

      public OfflineDrmSessionFactory(MediaPlayerViewModel service, String drmOfflineAssetKey, int index) {
         this.index = index;
         this.service = service;
         this.drmOfflineAssetKey = drmOfflineAssetKey;
      }

      @Override
      public final com.google.android.exoplayer2.drm.DrmSessionManager get(MediaItem it) {
          int index = this.index;
          String drmOfflineAssetKey = this.drmOfflineAssetKey;
          MediaPlayerViewModel service = this.service;

          switch (index) {
              case 0:
                 // A null view model, key or media item throws from these checks before
                 // createDrmSessionManager is reached.
                 Intrinsics.checkNotNullParameter(service, "this$0");

                 Intrinsics.checkNotNullParameter(drmOfflineAssetKey, "$drmOfflineAssetKey");

                 Intrinsics.checkNotNullParameter(it, "it");

                 return service.createDrmSessionManager(drmOfflineAssetKey);
              case 1:
                 Intrinsics.checkNotNullParameter(service, "this$0");

                 Intrinsics.checkNotNullParameter(drmOfflineAssetKey, "$drmOfflineAssetKey");

                 Intrinsics.checkNotNullParameter(it, "it");

                 return service.createDrmSessionManager(drmOfflineAssetKey);
              default:
                 Intrinsics.checkNotNullParameter(service, "this$0");

                 Intrinsics.checkNotNullParameter(drmOfflineAssetKey, "$drmOfflineAssetKey");

                 Intrinsics.checkNotNullParameter(it, "it");

                 return service.createDrmSessionManager(drmOfflineAssetKey);
          }
     }
}
