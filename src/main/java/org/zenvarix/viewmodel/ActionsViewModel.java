/*
 * Keeps the action-button list for one content item current and carries out a tapped action. The
 * constructor subscribes to three streams built from currentItem and playlistManager.contentIds.
 * Each is chained through o(ioScheduler) and j(yg.c_2.a()) and handed to an observer or handler
 * that receives this view model. It also adds itself to the download manager's listener collection
 * e, which i() removes it from. refreshActions rebuilds the my-list and download entries from the
 * current and pending media, while the download callbacks e and g rewrite the download entry in
 * place.
 */
package org.zenvarix.viewmodel;

import ab.m_2;
import ab.o_2;
import ab.q_2;
import ab.t_2;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.fragment.app.d0_2;
import androidx.lifecycle.i0_2;
import androidx.recyclerview.widget.y0_2;

import c0.y_2;

import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;
import com.facebook.imagepipeline.producers.f0_2;

import common.ItemActionsObserver;
import common.MediaObserver;
import common.RxViewModel;

import download.DownloadHelper;
import download.DownloadStartRunnable;

import ec.j0_2;

import g1.t0_2;

import handlers.RxErrorHandlers;

import image.PrefetchSubscriber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import manager.Analytics;
import manager.AppSettings;
import manager.FavoritesManager;
import manager.PlaylistManager;
import manager.RatingsManager;
import manager.RxCompleteHandlers;
import manager.ShareManager;

import mapper.ItemMappers;

import mg.c_2;

import org.zenvarix.model.ActionItem;
import org.zenvarix.model.ActionType;
import org.zenvarix.model.Asset;
import org.zenvarix.model.Image;
import org.zenvarix.model.Item;
import org.zenvarix.model.Media;
import org.zenvarix.player.MediaDownloadService;
import org.obtavex.android.R;

import q8.f_2;
import q8.j_2;

import qh.e_2;

import re.m0_2;
import re.n1_2;
import re.o0_2;

import repository.MediaRepository;
import repository.SaveDownloadTask;

import uh.r_2;

import w8.p_2;
import w8.u_2;

import zd.a_2;

import zg.d_2;
import zg.k_2;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class ActionsViewModel extends RxViewModel implements m_2 {
    public final MediaRepository mediaRepository;
    public final FavoritesManager favoritesManager;
    public final RatingsManager ratingsManager;
    public final ShareManager shareManager;
    public final PlaylistManager playlistManager;
    public final Application application;
    public final AppSettings appSettings;
    /**
     * The action list shown for the current item. refreshActions, e and g never change the list
     * they read; each builds a new ArrayList and writes it back through k.
     */
    public final i0_2<List<ActionItem>> actionItems;
    /**
     * Seeded with Item.Companion.empty() rather than null. Its content id decides whether a
     * download callback applies to this screen and whether performAction uses currentMedia.
     */
    public final c_2<Item> currentItem;
    public final c_2<Media> currentMedia;
    /**
     * When the value here has a non-null id, refreshActions offers REMOVE_DOWNLOAD instead of
     * DOWNLOAD.
     */
    public final c_2<Media> pendingMedia;

    public ActionsViewModel(MediaRepository mediaRepository, FavoritesManager favoritesManager, RatingsManager ratingsManager, ShareManager shareManager, PlaylistManager playlistManager, Application application, AppSettings appSettings) {
        a_2.t(mediaRepository, "mediaRepository");
        a_2.t(favoritesManager, "favoritesManager");
        a_2.t(ratingsManager, "ratingsManager");
        a_2.t(shareManager, "shareManager");
        a_2.t(playlistManager, "playlistManager");
        a_2.t(appSettings, "appSettings");
        this.mediaRepository = mediaRepository;
        this.favoritesManager = favoritesManager;
        this.ratingsManager = ratingsManager;
        this.shareManager = shareManager;
        this.playlistManager = playlistManager;
        this.application = application;
        this.appSettings = appSettings;
        this.actionItems = new i0_2<>();
        this.currentItem = c_2.r(Item.Companion.empty());
        this.currentMedia = c_2.r(Media.Companion.empty());
        this.pendingMedia = c_2.r(Media.Companion.empty());
        // First stream: currentItem keyed by ItemMappers.ACTIONS_KEY, delivered to
        // ItemActionsObserver.
        d_2 itemOnFavorite = currentItem.l(ItemMappers.ACTIONS_KEY).k();
        k_2 ioScheduler = e_2.c;
        addDisposable(SubscribersKt.subscribeBy(itemOnFavorite.o(ioScheduler).j(yg.c_2.a()), RxErrorHandlers.ITEM, RxCompleteHandlers.ITEM, new ItemActionsObserver(this)));
        // Second stream: currentItem keyed by ItemMappers.MEDIA_KEY and passed through a y0_2
        // bound to this, delivered to MediaObserver.
        d_2 itemOnMediaChange = currentItem.l(ItemMappers.MEDIA_KEY).p(new y0_2(this, 14)).k();
        addDisposable(SubscribersKt.subscribeBy(itemOnMediaChange.o(ioScheduler).j(yg.c_2.a()), RxErrorHandlers.MEDIA, RxCompleteHandlers.MEDIA, new MediaObserver(this)));
        d_2 playlist = playlistManager.contentIds.k();
        addDisposable(SubscribersKt.subscribeBy(playlist.o(ioScheduler).j(yg.c_2.a()), RxErrorHandlers.PLAYLIST, RxCompleteHandlers.PLAYLIST, new uh.e_2(this, 12)));
        // Registering here is what makes e and g run for download updates. i() must remove it
        // again; otherwise the collection keeps a reference to this view model after it is
        // cleared.
        DownloadHelper.Companion.getInstance(application).getDownloadManager().e.add(this);
    }

    /**
     * Does nothing when the list is unset or empty. Otherwise it drops the first my-list entry and
     * appends a fresh one, then does the same for the download entry. For example, [Play,
     * ADD_TO_MY_LIST, DOWNLOAD] for a playlisted, downloadable item with no pending media becomes
     * [Play, DOWNLOAD], then [Play, DOWNLOAD, REMOVE_FROM_MY_LIST], then [Play,
     * REMOVE_FROM_MY_LIST], and finally [Play, REMOVE_FROM_MY_LIST, DOWNLOAD]. Rebuilt entries
     * always move to the end.
     */
    public static final void refreshActions(ActionsViewModel viewModel) {
        Media currentMedia = (Media) viewModel.currentMedia.s();
        Media pendingMedia = (Media) viewModel.pendingMedia.s();
        i0_2<List<ActionItem>> actionItems = viewModel.actionItems;
        List<ActionItem> value = (List<ActionItem>) actionItems.d();
        if (value != null && !value.isEmpty()) {
            // The Item for every rebuilt entry is taken from this one element picked by r_2.r1.
            ActionItem actionItem = (ActionItem) r_2.r1(value);
            ArrayList<ActionItem> mutableActions = new ArrayList<>();
            mutableActions.addAll(value);
            // Index of the existing "my list" action, or -1 when there is none
            int myListIndex = -1;
            int position = 0;
            for (ActionItem action : mutableActions) {
                if (action.getActions().contains(ActionType.REMOVE_FROM_MY_LIST)
                        || action.getActions().contains(ActionType.ADD_TO_MY_LIST)) {
                    myListIndex = position;
                    break;
                }
                position++;
            }
            // Only the first matching entry is removed. When my list is disabled below, the old
            // entry is removed and not replaced.
            if (myListIndex >= 0) {
                mutableActions.remove(myListIndex);
            }
            boolean show = actionItem.getItem().isMyListEnabled();
            Context context = viewModel.application;
            if (show) {
                String contentId = actionItem.getItem().getContentId();
                if (viewModel.playlistManager.isInPlaylist(contentId)) {
                    mutableActions.add(new ActionItem(actionItem.getItem(), ActionItem.DisplayType.SECONDARY, a_2.p0(ActionType.REMOVE_FROM_MY_LIST), context.getString(R.string.remove_from_my_list)));
                }
                else {
                    mutableActions.add(new ActionItem(actionItem.getItem(), ActionItem.DisplayType.SECONDARY, a_2.p0(ActionType.ADD_TO_MY_LIST), context.getString(R.string.add_to_my_list)));
                }
            }
            // Download entries are touched only when the current media reports itself
            // downloadable. Otherwise any existing download entry stays where it is.
            if (currentMedia != null ? a_2.d(currentMedia.getDownloadable(), Boolean.TRUE) : false) {
                int downloadIndex = -1;
                int index = 0;
                for (ActionItem action : mutableActions) {
                    if (action.getActions().contains(ActionType.DOWNLOADING)
                            || action.getActions().contains(ActionType.DOWNLOAD)
                            || action.getActions().contains(ActionType.REMOVE_DOWNLOAD)) {
                        downloadIndex = index;
                        break;
                    }
                    index++;
                }
                if (downloadIndex >= 0) {
                    mutableActions.remove(downloadIndex);
                }
                // A pending media with an id means a download already exists for this item, so the
                // remove option is offered.
                if ((pendingMedia != null ? pendingMedia.getId() : null) != null) {
                    mutableActions.add(new ActionItem(actionItem.getItem(), ActionItem.DisplayType.SECONDARY, a_2.p0(ActionType.REMOVE_DOWNLOAD), context.getString(R.string.remove_download)));
                }
                else {
                    mutableActions.add(new ActionItem(actionItem.getItem(), ActionItem.DisplayType.SECONDARY, a_2.p0(ActionType.DOWNLOAD), context.getString(R.string.download)));
                }
            }
            actionItems.k(mutableActions);
        }
    }

    /**
     * Returns true for exactly the six types listed in the switch and false for every other type.
     */
    public static boolean isToggleAction(ActionType action) {
        a_2.t(action, "action");
        switch (action) {
            case FAVORITE:
            case LIKE:
            case ADD_TO_MY_LIST:
            case REMOVE_FROM_MY_LIST:
            case DOWNLOAD:
            case REMOVE_DOWNLOAD:
                return true;
            default:
                return false;
        }
    }

    /**
     * These download-manager callbacks do no work here. Only e and g change the action list.
     */
    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c(o_2 downloadManager, boolean enabled) {
    }

    @Override
    public final void d(o_2 downloadManager) {
    }

    /**
     * Finds the first entry that holds DOWNLOADING, DOWNLOAD or REMOVE_DOWNLOAD and swaps it for
     * one matching the value h.b, keeping its item and display type. At 99.0 or more the entry
     * becomes REMOVE_DOWNLOAD, below 1.0 it shows plain downloading text, and between those it
     * shows the truncated whole number. For example, 45.7 displays as 45.
     */
    @Override
    public final void e(o_2 downloadManager, ab.d_2 download) {
        a_2.t(download, "download");
        List<ActionItem> value = (List<ActionItem>) actionItems.d();
        Integer num = null;
        if (value != null) {
            int found = -1;
            int i2 = 0;
            for (ActionItem it : value) {
                if (it.getActions().contains(ActionType.DOWNLOADING) || it.getActions().contains(ActionType.DOWNLOAD) || it.getActions().contains(ActionType.REMOVE_DOWNLOAD)) {
                    found = i2;
                    break;
                }
                i2++;
            }
            num = found;
        }
        String string = "[DL_TEST] ActionsViewModel: " + download.a.d + " at " + download.h.b + ", INDEX: " + num;
        System.out.println(string);
        // num is null when there is no list yet and -1 when the row has no download action. Both
        // skip the update, as does a download of another item.
        if (num != null && num.intValue() >= 0 && a_2.d(download.a.d, ((Item) currentItem.s()).getContentId())) {
            List<ActionItem> current = (List<ActionItem>) actionItems.d();
            a_2.p(current);
            ActionItem actionItem = current.get(num);
            ActionItem updated = download.h.b >= 99.0F
                    ? new ActionItem(actionItem.getItem(), actionItem.getDisplayType(), a_2.p0(ActionType.REMOVE_DOWNLOAD), this.application.getString(R.string.remove_download))
                    : download.h.b < 1.0F
                    ? new ActionItem(actionItem.getItem(), actionItem.getDisplayType(), a_2.p0(ActionType.DOWNLOADING), this.application.getString(R.string.downloading))
                    : new ActionItem(actionItem.getItem(), actionItem.getDisplayType(), a_2.p0(ActionType.DOWNLOADING), this.application.getString(R.string.downloading_percent, Integer.valueOf((int) download.h.b)));
            Object latest = actionItems.d();
            a_2.p(latest);
            // The list is read again and copied. The element at num is removed and the replacement
            // inserted at that same index, so the button keeps its position.
            ArrayList mutable = r_2.I1((Collection) latest);
            mutable.remove(num.intValue());
            mutable.add(num.intValue(), updated);
            actionItems.k(mutable);
        }
    }

    @Override
    public final void f() {
    }

    /**
     * Uses the same lookup and guard as e, but always puts back a plain DOWNLOAD entry for the
     * current item at the found index.
     */
    @Override
    public final void g(o_2 downloadManager, ab.d_2 download) {
        a_2.t(download, "download");
        i0_2<List<ActionItem>> items = actionItems;
        List<ActionItem> value = (List<ActionItem>) items.d();
        Integer num = null;
        if (value != null) {
            int found = -1;
            int i2 = 0;
            for (ActionItem it : value) {
                if (it.getActions().contains(ActionType.DOWNLOADING) || it.getActions().contains(ActionType.DOWNLOAD) || it.getActions().contains(ActionType.REMOVE_DOWNLOAD)) {
                    found = i2;
                    break;
                }
                i2++;
            }
            num = found;
        }
        String string = "[DL_TEST] ActionsViewModel: " + download + " REMOVED, INDEX: " + num;
        System.out.println(string);
        if (num != null && num.intValue() >= 0 && a_2.d(download.a.d, ((Item) currentItem.s()).getContentId())) {
            List<ActionItem> current = (List<ActionItem>) items.d();
            a_2.p(current);
            ActionItem actionItem = current.get(num);
            ActionItem updated = new ActionItem(actionItem.getItem(), actionItem.getDisplayType(), a_2.p0(ActionType.DOWNLOAD), this.application.getString(R.string.download));
            Object latest = items.d();
            a_2.p(latest);
            ArrayList mutable = r_2.I1((Collection) latest);
            mutable.remove(num.intValue());
            mutable.add(num.intValue(), updated);
            items.k(mutable);
        }
    }

    /**
     * super.i() runs first, then this instance leaves the download manager's listener collection
     * that the constructor joined.
     */
    @Override
    public final void i() {
        super.i();
        DownloadHelper.Companion.getInstance(this.application).getDownloadManager().e.remove(this);
    }

    /**
     * Runs the branch chosen by action's ordinal and returns true for every handled ordinal, even
     * when the download branch starts nothing, and false otherwise. currentMedia is used only when
     * its id is non-empty and currentItem has the same content id as item. Otherwise the item's
     * own media is used.
     */
    public final boolean performAction(ActionType action, Item item, d0_2 view) {
        a_2.t(action, "action");
        a_2.t(item, "item");
        Media media = (Media) this.currentMedia.s();
        String id = media != null ? media.getId() : null;
        Media selectedMedia;
        // An empty id counts the same as a missing one, so the item's own media is used.
        if (id != null && id.length() != 0) {
            Item current = (Item) this.currentItem.s();
            if (a_2.d(current != null ? current.getContentId() : null, item.getContentId())) {
                selectedMedia = (Media) this.currentMedia.s();
            }
            else {
                selectedMedia = item.getMedia();
            }
        }
        else {
            selectedMedia = item.getMedia();
        }
        switch (action.ordinal()) {
            case 4: {
                String contentId = item.getContentId();
                FavoritesManager favorites = this.favoritesManager;
                a_2.t(contentId, "contentId");
                List list = (List) favorites.favorites.d();
                // Toggle: a content id already in the favorites list goes to removals, and any
                // other id, including when the list is unset, goes to additions.
                if (list != null && list.contains(contentId)) {
                    favorites.removals.h(contentId);
                    break;
                }
                favorites.additions.h(contentId);
                break;
            }
            case 3:
                this.ratingsManager.toggleLike(item.getContentId());
                break;
            // Both of these ordinals call the same playlist toggle, so the manager decides the
            // direction.
            case 9:
                this.playlistManager.toggle(item.getContentId());
                break;
            case 8:
                this.playlistManager.toggle(item.getContentId());
                break;
            case 11: {
                // A download starts only when selectedMedia, its asset and the asset URL are all
                // non-null. If any is missing, nothing happens, but true is still returned.
                if (selectedMedia != null) {
                    Asset asset = selectedMedia.getAsset();
                    if (asset != null) {
                        String url = asset.getUrl();
                        if (url != null) {
                            // The save task is launched in the repository's scope before either
                            // download path starts.
                            SaveDownloadTask task = new SaveDownloadTask(item, selectedMedia, this.mediaRepository, null);
                            a_2.n0(this.mediaRepository.scope, null, 0, task, 3);
                            String contentId = item.getContentId();
                            a_2.t(contentId, "id");
                            Hashtable hashtable = new Hashtable<>();
                            hashtable.put("events", "event32");
                            Analytics.trackContent(3, contentId, hashtable);
                            Analytics.trackAction("Download", hashtable);
                            boolean adaptive = item.isAdaptiveStream();
                            Application context = this.mediaRepository.application;
                            // Adaptive streams go through the download helper on a background
                            // thread. Other streams are sent straight to MediaDownloadService as
                            // an ADD_DOWNLOAD intent carrying a q_2 request built from the content
                            // id and URL.
                            if (adaptive) {
                                DownloadHelper helper = DownloadHelper.Companion.getInstance(context);
                                String downloadId = item.getContentId();
                                y_2 callback = new y_2(1, this.mediaRepository, url, item);
                                AppSettings settings = this.mediaRepository.settings;
                                a_2.t(settings, "settings");
                                if (downloadId != null) {
                                    int contentType = j0_2.K(Uri.parse(url));
                                    // The download helper is prepared on its own background thread
                                    HandlerThread thread = new HandlerThread("downloadHelperThread");
                                    thread.start();
                                    Looper looper = thread.getLooper();
                                    new Handler(looper).post(new DownloadStartRunnable(url, contentType, context, helper, callback, url, downloadId, settings));
                                }
                            }
                            else {
                                String downloadId = item.getContentId();
                                Uri uri = Uri.parse(url);
                                m0_2 emptyList = o0_2.e;
                                n1_2 streamKeys = n1_2.h;
                                q_2 request = new q_2(downloadId, uri, null, streamKeys, null, null, null);
                                HashMap helpers = t_2.m;
                                context.startService(new Intent(context, MediaDownloadService.class)
                                        .setAction("com.google.android.exoplayer.downloadService.action.ADD_DOWNLOAD")
                                        .putExtra("foreground", false).putExtra("download_request", request)
                                        .putExtra("stop_reason", 0));
                            }
                            // Up to three artwork URLs are gathered: the main image at Medium
                            // size, the image matching the item's image type among these four
                            // types at Large size, and the "content" image at Large size.
                            List types = a_2.q0(new String[]{"content-portrait", "content", "content-alternate", "content-branded"});
                            String[] imageUrls = new String[3];
                            Image image = item.getImage();
                            imageUrls[0] = image != null ? image.url(Image.ImageSize.Medium) : null;
                            List images = item.getImages();
                            String imageType = item.getImageType();
                            Image typedImage = Image.Companion.find(imageType, types, images);
                            imageUrls[1] = typedImage != null ? typedImage.url(Image.ImageSize.Large) : null;
                            Image contentImage = Image.Companion.find("content", a_2.p0("content"), item.getImages());
                            imageUrls[2] = contentImage != null ? contentImage.url(Image.ImageSize.Large) : null;
                            ArrayList urls = uh.m_2.a0(imageUrls);
                            x6.e_2 callerContext = new x6.e_2();
                            a_2.t(context, "context");
                            // Prefetches the artwork through the image pipeline, building the pipeline on first use
                            for (String imageUrl : (ArrayList<String>) urls) {
                                a_2.t(imageUrl, "imageUrl");
                                Uri uri = Uri.parse(imageUrl);
                                x8.c_2 imageRequest;
                                if (uri == null) {
                                    imageRequest = null;
                                }
                                else {
                                    x8.d_2 builder = new x8.d_2();
                                    builder.a = uri;
                                    imageRequest = builder.a();
                                }
                                j_2 factory = j_2.t;
                                a_2.r(factory, "ImagePipelineFactory was not initialized!");
                                // Each pipeline part is built only while its field is null, in
                                // dependency order: decoder j, then producer factory m, then
                                // sequence factory n, then pipeline k. Later prefetches reuse the
                                // stored parts.
                                if (factory.k == null) {
                                    q8.g_2 config = factory.b;
                                    q8.m_2 sequenceFactory = factory.n;
                                    c1.d_2 executorSupplier = factory.a;
                                    if (sequenceFactory == null) {
                                        f_2 pipelineConfig = (f_2) config;
                                        ContentResolver contentResolver = pipelineConfig.d.getApplicationContext()
                                                .getContentResolver();
                                        q8.l_2 producerFactory = factory.m;
                                        if (producerFactory == null) {
                                            Context configContext = pipelineConfig.d;
                                            t0_2 poolFactory = pipelineConfig.m;
                                            p_2 byteBufferFactory = poolFactory.m();
                                            if (factory.j == null) {
                                                AnimatedFactoryV2Impl animatedFactory = factory.a();
                                                y0_2 webpDecoder;
                                                y0_2 gifDecoder;
                                                if (animatedFactory != null) {
                                                    gifDecoder = new y0_2(animatedFactory, 0);
                                                    webpDecoder = new y0_2(animatedFactory, 1);
                                                }
                                                else {
                                                    gifDecoder = null;
                                                    webpDecoder = null;
                                                }
                                                com.facebook.imagepipeline.platform.c_2 platformDecoder = factory.g();
                                                factory.j = new s8.b_2(gifDecoder, webpDecoder, platformDecoder);
                                            }
                                            s8.b_2 imageDecoder = factory.j;
                                            s8.e_2 progressiveJpegConfig = pipelineConfig.n;
                                            boolean downsampleEnabled = pipelineConfig.e;
                                            boolean resizeAndRotateEnabled = pipelineConfig.q;
                                            q0.d_2 executors = pipelineConfig.h;
                                            u_2 pooledFactory = poolFactory.j(0);
                                            pipelineConfig.m.k();
                                            o8.l_2 bitmapMemoryCache = factory.c();
                                            o8.l_2 encodedMemoryCache = factory.d();
                                            o8.d_2 mainDiskCache = factory.e();
                                            o8.d_2 smallDiskCache = factory.h();
                                            o8.i_2 cacheKeyFactory = pipelineConfig.c;
                                            n8.c_2 platformBitmapFactory = factory.f();
                                            q8.a_2 referenceFactory = factory.c;
                                            factory.m = new q8.l_2(configContext, byteBufferFactory, imageDecoder, progressiveJpegConfig, downsampleEnabled, resizeAndRotateEnabled, executors, pooledFactory, bitmapMemoryCache, encodedMemoryCache, mainDiskCache, smallDiskCache, cacheKeyFactory,
                                                    platformBitmapFactory, referenceFactory);
                                        }
                                        q8.l_2 producers = factory.m;
                                        f0_2 networkFetcher = pipelineConfig.l;
                                        boolean resizeAndRotateEnabled = pipelineConfig.q;
                                        boolean downsampleEnabled = pipelineConfig.e;
                                        boolean partialCaching = pipelineConfig.t;
                                        if (factory.l == null) {
                                            factory.l = new z8.d_2();
                                        }
                                        z8.d_2 transcoderFactory = factory.l;
                                        factory.n = new q8.m_2(contentResolver, producers, networkFetcher, resizeAndRotateEnabled, executorSupplier, downsampleEnabled, partialCaching, transcoderFactory);
                                    }
                                    q8.m_2 sequences = factory.n;
                                    f_2 pipelineConfig = (f_2) config;
                                    Set requestListeners = Collections.unmodifiableSet(pipelineConfig.o);
                                    Set requestListeners2 = Collections.unmodifiableSet(pipelineConfig.p);
                                    o8.l_2 bitmapMemoryCache = factory.c();
                                    o8.l_2 encodedMemoryCache = factory.d();
                                    o8.d_2 mainDiskCache = factory.e();
                                    o8.d_2 smallDiskCache = factory.h();
                                    o8.i_2 cacheKeyFactory = pipelineConfig.c;
                                    h8.a_2 experimentValue = pipelineConfig.s.b;
                                    q8.g_2 currentConfig = factory.b;
                                    factory.k = new q8.c_2(sequences, requestListeners, requestListeners2, bitmapMemoryCache, encodedMemoryCache, mainDiskCache, smallDiskCache, cacheKeyFactory, currentConfig);
                                }
                                q8.c_2 pipeline = factory.k;
                                x8.b_2 level = x8.b_2.FULL_FETCH;
                                m7.b_2 dataSource;
                                // If fetching throws, the exception is put into an m7.i_2 through
                                // j. The PrefetchSubscriber below is then attached in both
                                // outcomes.
                                try {
                                    dataSource = pipeline.a(pipeline.a.d(imageRequest), imageRequest, level, callerContext, null, null);
                                }
                                catch (Exception exception) {
                                    m7.i_2 failed = new m7.i_2();
                                    failed.j(exception, null);
                                    dataSource = failed;
                                }
                                dataSource.m(new PrefetchSubscriber(callerContext, context, null, imageUrl), a7.a_2.d);
                            }
                        }
                    }
                }
                break;
            }
            // Sends a REMOVE_DOWNLOAD intent with the item's content id to MediaDownloadService,
            // without checking whether a download exists.
            case 10: {
                String contentId = item.getContentId();
                HashMap helpers = t_2.m;
                Context context = this.mediaRepository.application;
                context.startService(new Intent(context, MediaDownloadService.class)
                        .setAction("com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOAD")
                        .putExtra("foreground", false).putExtra("content_id", contentId));
                break;
            }
            case 5:
                this.shareManager.share(item, view);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Resets current and pending media to empty values before setting the new item, so the earlier
     * media is not paired with the new item in refreshActions or performAction.
     */
    public final void setCurrentItem(Item item) {
        a_2.t(item, "item");
        Media media = Media.Companion.empty();
        this.currentMedia.b(media);
        Media emptyMedia = Media.Companion.empty();
        this.pendingMedia.b(emptyMedia);
        this.currentItem.b(item);
    }
}
