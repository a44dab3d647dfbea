/*
 * Base fragment that turns item actions into playback, page navigation, external links, rating,
 * favorites, sharing, queueing and downloads, and keeps the activity's toolbar and header
 * guideline in step with the paused flag. onItemAction first stops account actions for signed-out
 * users, then branches by action type, sending playable items to playItem. playItem chooses
 * between a TV hand-over, a connected cast session and local playback through MainActivity, and
 * opens VideoActivity for video items. The view model is scoped to the activity, so its selected
 * media, current item and managers are shared by the fragments of that activity.
 */
package app.home;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Objects;

import app.api.mapping.DownloadStarter;
import app.api.mapping.DownloadManager;
import app.api.mapping.SaveDownloadCoroutine;
import app.cast.CastLauncher;
import androidx.navigation.fragment.NavHostFragment;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import app.images.ImagePrefetchSubscriber;
import app.page.ActionsListener;
import app.playback.AnalyticsTracker;
import app.playback.AppSettings;
import app.playback.FavoritesViewModel;
import app.playback.LiveStreamManager;
import app.playback.MemoryManager;
import app.player.DownloadMonitor;
import app.player.MediaPlayerViewModel;
import app.player.StreamPreparer;
import app.viewmodel2.ActionsViewModel;

import org.zenvarix.R;
import org.zenvarix.model.ActionType;
import org.zenvarix.model.Asset;
import org.zenvarix.model.Content;
import org.zenvarix.model.Image;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;
import org.zenvarix.model.ItemWatchType;
import org.zenvarix.model.List;
import org.zenvarix.model.Media;
import org.zenvarix.model.Target;
import org.zenvarix.player.MediaDownloadService;
import org.zenvarix.ui.activity.MainActivity;
import org.zenvarix.ui.activity.VideoActivity;

public class BaseItemFragment extends HiltFragmentBase implements ActionsListener {

    /**
     * Resolved on first getValue from the activity's ViewModelStore and default factory, so
     * fragments of the same activity share one ActionsViewModel instance; creation extras come
     * from ActivityExtrasProvider in mode 1.
     */
    public final kotlin.Lazy viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ActionsViewModel.class),
        () -> requireActivity().getViewModelStore(),
        new ActivityExtrasProvider(this, 1),
        () -> requireActivity().getDefaultViewModelProviderFactory());

    public final ActionsViewModel getViewModel() { return (ActionsViewModel) viewModel.getValue(); }

    /**
     * Must be set before playItem runs, which reads its current item to tell whether the tapped
     * item is already loaded.
     */
    public MediaPlayerViewModel player;

    public final MediaPlayerViewModel getPlayer() { return this.player; }

    public LiveStreamManager eventTracker;

    public AnalyticsTracker analytics;

    public AppSettings settings;

    public final AppSettings getSettings() { return this.settings; }

    /**
     * Used by playItem only when a cast session is connected; its appContext is overwritten with
     * the current activity on each use.
     */
    public CastLauncher castLauncher;

    /**
     * Checked with false on every onResume.
     */
    public MemoryManager memoryManager;

    /**
     * Drives updateToolbarLayout: when true the header guideline is collapsed to 0 instead of
     * being sized to the toolbar.
     */
    public boolean paused;

    public boolean isPaused() { return this.paused; }

    /**
     * Whether the toolbar shows the up button over this screen; screens opened on top of a page
     * return true.
     */
    public boolean showBackButton() { return false; }

    public void setPaused(boolean paused) { this.paused = paused; }

    /**
     * Handles one action on an item shown in list. The six account actions need a login;
     * PLAY_PAUSE, STANDARD, MORE and DELETE have their own branches, and every other type falls to
     * the ordinal switch at the end, which also covers the account actions once the login check
     * passes.
     */
    @Override
    public void onItemAction(Item item, ActionType actionType, List list) {
        MainActivity mainActivity = null;

        String title = item.getTitle();
        Media media = item.getMedia();
        Boolean isReadyToPlay = null;
        if (media != null)
        {
            isReadyToPlay = media.isReadyToPlay();
        }
        Log.d("PLAY_TEST", "BaseFragment.onItemClicked() item: " + title + ", action: " + actionType + ", isReadyToPlay: " + isReadyToPlay);

        // Resolved once here; targetValue is the page key for page navigation and the URI for
        // external links.
        Target target = item.resolveTarget();
        String targetValue = target != null ? target.getValue() : null;
        // these actions ask a signed-out user to sign in instead
        switch (actionType) {
            case LIKE:
            case FAVORITE:
            case ADD_TO_MY_LIST:
            case REMOVE_FROM_MY_LIST:
            case DOWNLOAD:
            case REMOVE_DOWNLOAD:
                // When signed out, the activity's pending page is cleared and the method returns,
                // so none of the branches below run; signed-in users fall through.
                if (!this.getSettings().isLoggedIn())
                {
                    getViewModel();
                    if (getActivity() instanceof MainActivity)
                    {
                        mainActivity = (MainActivity)getActivity();
                    }
                    if (mainActivity != null)
                    {
                        mainActivity.clearPendingPage();
                    }
                    return;
                }
                break;
            default:
                // do nothing
        }

        // Prefers the item's playable item when it is playable and has media, otherwise plays the
        // item itself if it has media. Both calls pass directPlay false and forcePlay true, so
        // MainActivity is asked to play even when the same item is already current.
        if (actionType == ActionType.PLAY_PAUSE)
        {
            Item playableItem = item.getPlayableItem();
            if (playableItem != null && playableItem.isMediaPlayable() && (playableItem.getMedia() != null))
            {
                String title2 = playableItem.getTitle();
                String mediaId = null;
                Media media2 = playableItem.getMedia();
                if (media2 != null)
                {
                    mediaId = media2.getId();
                }
                Media media3 = playableItem.getMedia();
                Boolean isReadyToPlay2 = null;
                if (media3 != null)
                {
                    isReadyToPlay2 = media3.isReadyToPlay();
                }
                Log.d("PLAY_TEST", "BaseFragment.ActionType.PLAY_PAUSE playableItem: " + title2 + ", media: " + mediaId + ", isReadyToPlay: " + isReadyToPlay2);

                playItem(playableItem, list, false, true);
            }
            else if (item.getMedia() != null)
            {
                String title2 = item.getTitle();
                String mediaId = null;
                Media media2 = item.getMedia();
                if (media2 != null)
                {
                    mediaId = media2.getId();
                }
                Media media3 = item.getMedia();
                Boolean isReadyToPlay2 = null;
                if (media3 != null)
                {
                    isReadyToPlay2 = media3.isReadyToPlay();
                }
                Log.d("PLAY_TEST", "BaseFragment.ActionType.PLAY_PAUSE item: " + title2 + ", media: " + mediaId + ", isReadyToPlay: " + isReadyToPlay2);

                playItem(item, list, false, true);
            }
            else
            {

                Log.d("PLAY_TEST", "unhandled item target type");
            }
        }
        else if (actionType == ActionType.STANDARD)
        {
            // Playable content goes to playItem with directPlay true and forcePlay false:
            // MainActivity is only called when the item is not current, but a video item still
            // opens VideoActivity either way.
            if (item.isPlayableContentType())
            {
                String title2 = item.getTitle();
                String mediaId = null;
                Media media2 = item.getMedia();
                if (media2 != null)
                {
                    mediaId = media2.getId();
                }
                Media media3 = item.getMedia();
                Boolean isReadyToPlay2 = null;
                if (media3 != null)
                {
                    isReadyToPlay2 = media3.isReadyToPlay();
                }
                Log.d("PLAY_TEST", "BaseFragment.ActionType.PLAY_PAUSE directPlay: " + title2 + ", media: " + mediaId + ", isReadyToPlay: " + isReadyToPlay2);

                playItem(item, list, true, false);
            }
            else if ((item.resolveTarget() != null) && (item.resolveTarget().isValidPage()))
            {
                String itemTitle = item.getTitle();
                boolean recentlyWatched;

                // Airing items always count as live for the page; other items take
                // ItemWatchType.isLive. The flag is the third ShowPageAction argument.
                if (item.isAiring())
                {
                    recentlyWatched = true;
                }
                else
                {
                    ItemWatchType itemWatchType = new ItemWatchType(item);
                    recentlyWatched = itemWatchType.isLive();
                }
                String page = targetValue;
                // A null title becomes an empty string; the remaining arguments are fixed
                // defaults.
                ShowPageAction navArgs = new ShowPageAction(page, (itemTitle == null) ? "" : itemTitle, recentlyWatched, "", false, false, "", "", "");
                NavHostFragment.findNavController(this).navigate(navArgs);
            }
            else if ((item.resolveTarget() != null) && (item.resolveTarget().isValidLink()))
            {
                // Any failure to start the VIEW intent, such as ActivityNotFoundException when no
                // app handles the URI, is caught and reported as a long toast formatted with the
                // target value.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(targetValue));
                    startActivity(intent);
                }
                catch (Exception exception) {
                    exception.printStackTrace();

                    Context context = requireContext();
                    Object[] args = new Object[1];
                    Target target3 = item.resolveTarget();
                    args[0] = (target3 != null) ? target3.getValue() : null;
                    Toast.makeText(context, getString(2132017223, args), Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                System.out.println("unhandled item target type");
            }
        }
        else if (actionType == ActionType.MORE)
        {
            // The item is stored in the activity-scoped view model before navigating, so it is
            // available there when the itemMenu destination opens.
            getViewModel().selectItem(item);
            NavHostFragment.findNavController(this).navigate(R.id.itemMenu, null,null);
        }
        else if (actionType == ActionType.DELETE)
        {
            getViewModel().dismissContinueWatching(item);
        }
        else
        {
            // Remaining action types. A download is refused with a long toast when Wi-Fi-only
            // downloads are on and the network check does not return 3; other actions skip this
            // check.
            if ((actionType == ActionType.DOWNLOAD) && (getSettings().getWifiOnlyDownloads())
                && (com.facebook.imagepipeline.producers.n_2.r(getContext(), false) != 3))
            {
                Toast.makeText(getContext(), 2132017319, Toast.LENGTH_LONG).show();
                return;
            }

            // Picks the media to act on: the view model's selected media is used only when its id
            // is non-empty and the view model's current item has this item's id; every other case
            // uses the item's own media. Example: selected media m1 with current item a, tapped
            // item a gives m1; tapped item b gives b's media.
            ActionsViewModel actionsViewModel = getViewModel();
            Media currentMedia = (Media) actionsViewModel.selectedMedia.getValue();
            String currentMediaId = (currentMedia != null) ? currentMedia.getId() : null;
            Media media2;
            if (currentMediaId != null && currentMediaId.length() != 0)
            {
                Item currentItem = (Item) actionsViewModel.currentItem.getValue();
                if (Objects.equals((currentItem != null) ? currentItem.getId() : null, item.getId()))
                {
                    media2 = (Media) actionsViewModel.selectedMedia.getValue();
                }
                else
                {
                    media2 = item.getMedia();
                }
            }
            else
            {
                media2 = item.getMedia();
            }
            // case labels are ActionType ordinals
            switch (actionType.ordinal())
            {
                case 3:
                    getViewModel().ratingsManager.toggleRating(item.getId());
                    break;

                // Toggles the favorite: an id already in the current list goes to the remove
                // subject, otherwise to the add subject; a null list counts as not a favorite.
                case 4:
                {
                    String contentId = item.getId();
                    FavoritesViewModel favorites = getViewModel().favoritesManager;
                    java.util.List favoriteIds = (java.util.List) favorites.favoriteIds.getValue();
                    if (favoriteIds != null && favoriteIds.contains(contentId))
                    {
                        favorites.removeSubject.onNext(contentId);
                        break;
                    }
                    favorites.addSubject.onNext(contentId);
                    break;
                }

                case 5:
                    getViewModel().shareManager.shareItem(item, requireActivity());
                    break;

                // Both ordinals toggle the queued state of the same id.
                case 8:
                case 9:
                    getViewModel().playlistManager.toggleQueued(item.getId());
                    break;

                // Starts a download. Media and a preferred asset URL, chosen by the provider and
                // asset type settings, are both required; without either it returns with nothing
                // saved or started.
                case 11:
                {
                    DownloadManager downloadManager = actionsViewModel.mediaRepository;
                    if (media2 == null)
                    {
                        return;
                    }
                    AppSettings downloadSettings = getSettings();
                    Asset asset = media2.preferredAsset(downloadSettings.getMediaProvider(), downloadSettings.getMediaAssetType());
                    String url = (asset != null) ? asset.getUrl() : null;
                    if (url == null)
                    {
                        return;
                    }
                    // The download record is saved on the manager's coroutine scope; launch
                    // returns at once, so the steps below do not wait for the save to finish.
                    SaveDownloadCoroutine saveDownload = new SaveDownloadCoroutine(item, media2, downloadManager, null);
                    kotlinx.coroutines.BuildersKt.launch(downloadManager.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, saveDownload);
                    String contentId = item.getId();
                    // The same hashtable is filled with the event and the content id variable,
                    // then sent with the Download event.
                    Hashtable hashtable = new Hashtable<>();
                    hashtable.put("events", "event32");
                    AnalyticsTracker.setVarPair(3, contentId, hashtable);
                    AnalyticsTracker.trackEvent("Download", hashtable);
                    boolean video = item.isVideo();
                    Application application = downloadManager.application;
                    if (video)
                    {
                        // Video URLs are prepared on a new HandlerThread, with the stream type
                        // inferred from the URL by ExoPlayer's Util.inferContentType; nothing is
                        // posted when the item id is null.
                        DownloadMonitor monitor = DownloadMonitor.lock.getInstance(application);
                        String downloadId = item.getId();
                        DownloadStarter starter = new DownloadStarter(downloadManager, url, item);
                        if (downloadId != null)
                        {
                            int contentType = Util.inferContentType(Uri.parse(url));
                            HandlerThread thread = new HandlerThread("downloadHelperThread");
                            thread.start();
                            Looper looper = thread.getLooper();
                            new Handler(looper)
                                .post(new StreamPreparer(url, contentType, application, monitor, starter, url, downloadId, downloadSettings));
                        }
                    }
                    else
                    {
                        // Non-video items are queued straight to MediaDownloadService with an
                        // ADD_DOWNLOAD intent carrying a DownloadRequest keyed by the item id with
                        // an empty stream key list.
                        String downloadId = item.getId();
                        Uri uri = Uri.parse(url);
                        java.util.List streamKeys = java.util.Collections.emptyList();
                        DownloadRequest downloadRequest = new DownloadRequest.Builder(downloadId, uri).setStreamKeys(streamKeys).build();
                        application.startService(new Intent(application, MediaDownloadService.class)
                            .setAction("com.google.android.exoplayer.downloadService.action.ADD_DOWNLOAD")
                            .putExtra("foreground", false)
                            .putExtra("download_request", downloadRequest)
                            .putExtra("stop_reason", 0));
                    }
                    // Up to three image URLs are prefetched: the medium badge, the large preferred
                    // primary image among the four content types, and the large image of type
                    // content. Missing ones are null and dropped by filterNotNull, so zero to
                    // three fetches run.
                    java.util.List imageTypes = CollectionsKt.listOf(new String[]{"content-portrait", "content",
                        "content-alternate", "content-branded"});
                    String[] imageUrls = new String[3];
                    Image image = item.getBadgeImage();
                    imageUrls[0] = (image != null) ? image.url(Image.ImageSize.Medium) : null;
                    java.util.List images = item.getImages();
                    String imageType = item.getPrimaryItemImage();
                    Image image1 = Image.Companion.findPreferred(imageType, imageTypes, images);
                    imageUrls[1] = (image1 != null) ? image1.url(Image.ImageSize.Large) : null;
                    Image image2 = Image.Companion.findPreferred("content", CollectionsKt.listOf("content"), item.getImages());
                    imageUrls[2] = (image2 != null) ? image2.url(Image.ImageSize.Large) : null;
                    java.util.List urls = ArraysKt.filterNotNull(imageUrls);
                    // One caller context object is shared by every prefetch request of this
                    // download.
                    Object prefetchContext = new Object();
                    for (String imageUrl : (java.util.List<String>) urls)
                    {
                        Uri imageUri = Uri.parse(imageUrl);
                        ImageRequest request = (imageUri == null) ? null : ImageRequestBuilder.newBuilderWithSource(imageUri).build();
                        ImagePipelineFactory factory = ImagePipelineFactory.getInstance();
                        // Each fetch requests a fully decoded image through the Fresco pipeline
                        // and delivers its result to ImagePrefetchSubscriber on the calling
                        // thread.
                        factory.getImagePipeline().fetchDecodedImage(request, prefetchContext, ImageRequest.RequestLevel.FULL_FETCH, null, null)
                            .subscribe(new ImagePrefetchSubscriber(prefetchContext, application, null, imageUrl), CallerThreadExecutor.getInstance());
                    }
                    break;
                }

                case 10:
                {
                    // Removal sends REMOVE_DOWNLOAD to MediaDownloadService with the item id as
                    // content_id; unlike download it checks neither the media nor the network.
                    DownloadManager downloadManager = actionsViewModel.mediaRepository;
                    String id = item.getId();
                    Context context = downloadManager.application;
                    context.startService(new Intent(context, MediaDownloadService.class)
                        .setAction("com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOAD")
                        .putExtra("foreground", false)
                        .putExtra("content_id", id));
                    break;
                }

                default:
                    // VIEW_SHOW opens the page of the item's parent of type show; nothing happens
                    // when there is none. Other action types not matched here do nothing.
                    if (actionType == ActionType.VIEW_SHOW)
                    {
                        Content show = item.findParentByType("show");
                        if (show != null)
                        {
                            if (getActivity() instanceof MainActivity)
                            {
                                mainActivity = (MainActivity)getActivity();
                            }
                            if (mainActivity != null)
                            {
                                BottomSheetBehavior behavior = mainActivity.getBottomSheetBehavior();
                                // BottomSheetBehavior state 3 is STATE_EXPANDED and 4 is
                                // STATE_COLLAPSED, so an expanded sheet is collapsed before the
                                // new page opens.
                                if ((behavior != null) && (behavior.getState() == 3))
                                {
                                    behavior.setState(4);
                                }
                            }
                            Target target2 = show.getTarget();
                            // The page key falls back from the target value to the content id and
                            // then to an empty string, so ShowPageAction never gets a null key.
                            String page = (target2 != null) ? target2.getValue() : null;
                            if (page == null)
                            {
                                page = show.getId();
                                if (page == null)
                                {
                                    page = "";
                                }
                            }
                            String contentTitle = show.getTitle();
                            ShowPageAction navArgs = new ShowPageAction(page, (contentTitle == null) ? "" : contentTitle, false, "", false, false, "", "", "");
                            NavHostFragment.findNavController(this).navigate(navArgs);
                        }
                    } else if (actionType == ActionType.VIEW_EPISODE)
                    {
                        // Same steps as VIEW_SHOW, using the parent of type episode.
                        Content episode = item.findParentByType("episode");
                        if (episode != null)
                        {
                            if (getActivity() instanceof MainActivity)
                            {
                                mainActivity = (MainActivity) getActivity();
                            }
                            if (mainActivity != null)
                            {
                                BottomSheetBehavior behavior = mainActivity.getBottomSheetBehavior();
                                if ((behavior != null) && (behavior.getState() == 3))
                                {
                                    behavior.setState(4);
                                }
                            }
                            Target target2 = episode.getTarget();
                            String page = (target2 != null) ? target2.getValue() : null;
                            if (page == null)
                            {
                                page = episode.getId();
                                if (page == null)
                                {
                                    page = "";
                                }
                            }
                            String contentTitle = episode.getTitle();
                            ShowPageAction navArgs = new ShowPageAction(page, (contentTitle == null) ? "" : contentTitle, false, "", false, false, "", "", "");
                            NavHostFragment.findNavController(this).navigate(navArgs);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Empty defaults for the other ActionsListener callbacks; subclasses may override the ones
     * they need.
     */
    @Override
    public void onItemViewed(Item item, int position, ItemContainer container) {
    }

    @Override
    public void onSectionChanged(String section, String title, ItemContainer container) {
    }

    @Override
    public void onContainerChanged(ItemContainer container) {
    }

    @Override
    public void onTitleSet(String title, int i) {
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The toolbar and guideline are activity views found by id, so their layout is reapplied
        // on every resume before memory is checked.
        updateToolbarLayout();

        memoryManager.checkMemory(false);
    }

    /**
     * When not paused, the header guideline is moved down to the toolbar's layout height and the
     * toolbar gets a solid color background from a resource; when paused, the guideline goes to 0
     * and the toolbar is left as it is. A missing activity or view skips that step.
     */
    public void updateToolbarLayout() {
        if (!isPaused()) {

            Guideline guideline2 = null;
            Activity activity = getActivity();
            if (activity != null)
            {
                guideline2 = activity.findViewById(R.id.header_guideline);
            }

            Toolbar toolbar = null;
            Activity activity2 = getActivity();
            if (activity2 != null)
            {
                toolbar = activity2.findViewById(R.id.toolbar);
            }

            if (toolbar != null) {
                Guideline finalGuideline3 = guideline2;
                if (finalGuideline3 != null) {
                    finalGuideline3.setGuidelineBegin(toolbar.getLayoutParams().height);
                }
                ColorDrawable colorDrawable = new ColorDrawable(requireActivity().getResources().getColor(2131099686));
                toolbar.setBackground(colorDrawable);
            }
        }
        else
        {
            Guideline finalGuideline3 = null;
            Activity activity2 = getActivity();
            if (activity2 != null)
            {
                finalGuideline3 = activity2.findViewById(R.id.header_guideline);
            }
            if (finalGuideline3 != null)
            {
                finalGuideline3.setGuidelineBegin(0);
            }
        }
    }

    /**
     * Plays item from list. Checks run in order: TV activity hand-over, login gate, cast hand-over
     * for video, then local playback. Example: an audio item that is already current, with
     * directPlay and forcePlay both false, passes every check and starts nothing.
     */
    public final void playItem(Item item, List list, boolean directPlay, boolean forcePlay) {
        boolean isCurrentItem;
        // In the TV app the TV hand-over plays (the TV pages, OttPageFragment, hand over there themselves).
        if (getActivity() instanceof base.BaseActivity) {
            ui.OttPlayback.play(requireActivity(), NavHostFragment.findNavController(this), item, list);
            return;
        }

        // Signed-out users are stopped only when the media's login flag is exactly TRUE; a null
        // flag or null media lets playback continue.
        if (!this.getSettings().isLoggedIn()) {

            Media media = item.getMedia();
            if ((media != null) && (Objects.equals(media.getRequireLogin(), Boolean.TRUE)))
            {
                MainActivity mainActivity = null;
                if (getActivity() instanceof MainActivity)
                {
                    mainActivity = (MainActivity)getActivity();
                }
                if (mainActivity != null)
                {
                    mainActivity.clearPendingPage();
                }
                return;
            }
        }

        Item currentPlayerItem = (Item) getPlayer().getItemLiveData().getValue();
        // Compares ids; with no player item the left side is null, which matches only an item
        // whose id is also null.
        isCurrentItem = Objects.equals((currentPlayerItem != null) ? currentPlayerItem.getId() : null, item.getId());
        if (item.isVideo()) {
            Context context = getContext();
            if (context != null) {
                Object systemService = context.getSystemService("uimode");
                UiModeManager uiModeManager = null;

                if (systemService instanceof UiModeManager) {
                    uiModeManager = (UiModeManager) systemService;
                }

                // UI mode type 4 is UI_MODE_TYPE_TELEVISION, so casting is only tried on other
                // device types or when the service is unavailable.
                if (uiModeManager == null || uiModeManager.getCurrentModeType() != 4) {
                    CastContext instance = CastContext.getSharedInstance(context);
                    // The session manager asserts the main thread, so playing a video must start
                    // on the main thread.
                    CastSession connection = instance.getSessionManager().getCurrentCastSession();
                    // A connected cast session takes the video: the launcher receives the activity
                    // and the item, and neither MainActivity nor VideoActivity is involved.
                    if (connection != null && connection.isConnected()) {
                        CastLauncher castLauncher = this.castLauncher;
                        castLauncher.appContext = getActivity();
                        castLauncher.disposables.accept(item);
                        return;
                    }
                }
            }
        }
        // MainActivity plays the item when it is not already current or when the caller forces it,
        // as PLAY_PAUSE does.
        if (!isCurrentItem || forcePlay) {
            MainActivity mainActivity = null;
            if (getActivity() instanceof MainActivity)
            {
                mainActivity = (MainActivity)getActivity();
            }
            if (mainActivity != null)
            {
                mainActivity.playItem(item, list);
            }
        }

        // Only video items open VideoActivity, and the outer test is then always true, so every
        // video reaching this point opens it, current or not.
        if ((!isCurrentItem) || (directPlay || item.isVideo())) {
            if (item.isVideo()) {
                startActivity(new Intent(requireContext(), VideoActivity.class));
            }
        }
    }
}
