/*
 * Runs the positive button of confirmation dialogs and picks its work from the action code given
 * at construction. Code 0 clears the favorites of a settings screen, and code 1 asks the media
 * download service to remove every download. Any other code dismisses the dialog and restarts the
 * main activity from a page screen. Each branch casts the host to the fragment class it needs, so
 * the code and the host must match: 0 and 1 need a SettingsFragment, anything else a PageFragment.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.api.mapping.DownloadManager;
import app.playback.FavoritesViewModel;

import kotlin.collections.EmptyList;

import java.util.HashMap;
import java.util.List;

import org.zenvarix.player.MediaDownloadService;
import org.zenvarix.ui.PageFragment;
import org.zenvarix.ui.SettingsFragment;
import org.zenvarix.ui.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Picks the branch in onClick: 0 for favorites, 1 for downloads, any other value for the
     * restart path.
     */
    public final int action;
    /**
     * Its class must match the action, or the cast at the top of the branch throws
     * ClassCastException.
     */
    public final Fragment host;

    public DialogConfirmListener(Fragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int action = this.action;
        Fragment host = this.host;
        switch (action) {
            case 0:
                {
                    SettingsFragment fragment = (SettingsFragment) host;
                    int defaultValue = SettingsFragment.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(
                            fragment,
                            "this$0");
                    FavoritesViewModel favorites = fragment.favoritesManager;
                    if (favorites != null) {
                        // The favorite-id holder may hold null before any value is set; null is
                        // treated as an empty list, so the loop sends nothing.
                        List ids = (List) favorites.favoriteIds.getValue();
                        if (ids == null) {
                            ids = EmptyList.INSTANCE;
                        }
                        // Each id is pushed to the removal stream separately; for ids [a, b], two
                        // removal events go out, and the holder itself is not changed here.
                        for (String id : (Iterable<String>) ids) {
                            favorites.removeSubject.onNext(id);
                        }
                        dialog.dismiss();
                        return;
                    }
                    // Reached only when the injected field was never set; the helper always
                    // throws, so the throw null after it is never executed.
                    Intrinsics.throwUninitializedPropertyAccessException("favoritesManager");
                    throw null;
                }
            case 1:
                {
                    SettingsFragment fragment = (SettingsFragment) host;
                    int defaultValue = SettingsFragment.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(
                            fragment,
                            "this$0");
                    DownloadManager repository = fragment.mediaRepository;
                    if (repository != null) {
                        Context application = repository.application;
                        // The intent carries the service's remove-all action with foreground set
                        // to false, so the service is started through startService and not as a
                        // foreground service.
                        application.startService(new Intent(application, MediaDownloadService.class).setAction("com.google.android.exoplayer.downloadService.action.REMOVE_ALL_DOWNLOADS").putExtra("foreground", false));
                        dialog.dismiss();
                        return;
                    }
                    // Like the favorites branch, this fails loudly if the download manager was
                    // never injected.
                    Intrinsics.throwUninitializedPropertyAccessException("mediaRepository");
                    throw null;
                }
            default:
                {
                    PageFragment pageFragment = (PageFragment) host;
                    int defaultIndex = PageFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(pageFragment, "this$0");
                    // The dialog is dismissed before the restart so it is not left tied to an
                    // activity that is about to finish.
                    dialog.dismiss();
                    Context context = pageFragment.requireContext();
                    // Restarts the main screen in a fresh task.
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(268468224);
                    pageFragment.startActivity(intent);
                    // getActivity is null once the fragment is detached; in that case the new
                    // activity is still started and nothing is finished.
                    Activity activity = pageFragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                        return;
                    }
                    return;
                }
        }
    }
}
