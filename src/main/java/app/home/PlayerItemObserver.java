/*
 * Observes the current Item for a PlayerFragment and restyles its controls on each change. It
 * tints the play button from the item's colour, shows a portrait thumbnail, and toggles the
 * transport and live controls from the player's playing state. Except on low-RAM devices, it then
 * swaps the thumbnail for a badge image cached on disk when that file exists.
 */
package app.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import androidx.lifecycle.Observer;
import androidx.core.app.ActivityManagerCompat;
import androidx.core.view.ViewCompat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import java.io.File;
import org.zenvarix.R;
import org.zenvarix.model.Image;
import org.zenvarix.model.Item;
import org.zenvarix.ui.PlayerFragment;

public final class PlayerItemObserver implements Observer {
    public final PlayerFragment fragment;
    public final View view;

    public PlayerItemObserver(PlayerFragment playerFragment, View view) {
        this.fragment = playerFragment;
        this.view = view;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Item item = (Item) obj;
        int i = PlayerFragment.DEFAULT_INDEX;
        PlayerFragment playerFragment = this.fragment;
        Intrinsics.checkNotNullParameter(playerFragment, "this$0");
        View view = this.view;
        Intrinsics.checkNotNullParameter(view, "$view");
        // A null item leaves every view unchanged.
        if (item == null) {
            return;
        }
        String colorHex = item.getColorHex();
        if (colorHex != null) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such
            // as "ff0000" without a leading #.
            ColorStateList valueOf = ColorStateList.valueOf(Color.parseColor(colorHex));
            ViewCompat.setBackgroundTintList(playerFragment.getBinding().playButton, valueOf);
        }
        Image image = Image.Companion.findPreferred("content-portrait-branded", playerFragment.contentTypes, item.getImages());
        // When no preferred image is found, passing a null URI clears the thumbnail.
        playerFragment.getBinding().thumbnailView.setImageURI(image != null ? image.url(Image.ImageSize.Medium) : null);
        // Visibility 4 is INVISIBLE and 0 is VISIBLE, so hidden controls keep their layout space.
        // Only an exact FALSE counts as not playing: then the previous, next, replay and forward
        // buttons hide while the title and live button show. TRUE or a still-null value gives the
        // opposite.
        playerFragment.getBinding().previousButton.setVisibility(Intrinsics.areEqual(playerFragment.getPlayer().isPlayingLiveData().getValue(), Boolean.FALSE) ? 4 : 0);
        playerFragment.getBinding().nextButton.setVisibility(Intrinsics.areEqual(playerFragment.getPlayer().isPlayingLiveData().getValue(), Boolean.FALSE) ? 4 : 0);
        playerFragment.getBinding().titleView.setVisibility(Intrinsics.areEqual(playerFragment.getPlayer().isPlayingLiveData().getValue(), Boolean.FALSE) ? 0 : 4);
        view.findViewById(R.id.buttonReplay5).setVisibility(Intrinsics.areEqual(playerFragment.getPlayer().isPlayingLiveData().getValue(), Boolean.FALSE) ? 4 : 0);
        view.findViewById(R.id.buttonForward30).setVisibility(Intrinsics.areEqual(playerFragment.getPlayer().isPlayingLiveData().getValue(), Boolean.FALSE) ? 4 : 0);
        view.findViewById(R.id.buttonForward15).setVisibility(Intrinsics.areEqual(playerFragment.getPlayer().isPlayingLiveData().getValue(), Boolean.FALSE) ? 4 : 0);
        view.findViewById(R.id.buttonLive).setVisibility(Intrinsics.areEqual(playerFragment.getPlayer().isPlayingLiveData().getValue(), Boolean.FALSE) ? 0 : 4);
        // On a low-RAM device the method stops here, so the disk badge lookup never runs.
        if (ActivityManagerCompat.isLowRamDevice((android.app.ActivityManager) playerFragment.requireContext().getSystemService(Context.ACTIVITY_SERVICE))) {
            return;
        }
        Image badgeImage = item.getBadgeImage();
        String url = badgeImage != null ? badgeImage.url(Image.ImageSize.Medium) : null;
        // A missing badge or URL becomes an empty string rather than null, so the encoding below
        // always has input.
        if (url == null) {
            url = "";
        }
        Context requireContext = playerFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        // Flag 2 is NO_WRAP, which keeps the encoded name on one line for use as a single file
        // name.
        byte[] bytes = url.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        // Locally cached copy of the badge image, keyed by the Base64 of its URL
        File file = new File(new File(requireContext.getFilesDir(), "images"), Base64.encodeToString(bytes, 2));
        Uri fromFile = file.exists() ? Uri.fromFile(file) : null;
        // When the file exists it replaces the thumbnail set above; otherwise the earlier image
        // stays.
        if (fromFile != null) {
            playerFragment.getBinding().thumbnailView.setImageURI(fromFile, playerFragment.getContext());
        }
    }
}
