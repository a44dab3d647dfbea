/*
 * Maps an Item, possibly null, onto the main activity's mini player controls and its embedded
 * media fragment, and returns Unit. apply first asks the activity to refresh player visibility. It
 * then fills the title, the badge logo and the click listeners from the binding's playerControls
 * views. Next it removes whatever fragment sits in the container. Only for a non-null item that is
 * not a video does it commit a new MediaFragment built from the item's id, title and live state.
 */
package app.cast2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.drawee.view.SimpleDraweeView;

import app.binding.MainActivityBinding;
import kotlin.Unit;
import app.function.Mapper;
import app.home.ItemActionListener;
import app.home.MediaFragmentArgs;
import app.lambda.LambdaFunction;

import org.zenvarix.model.Image;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemWatchType;
import org.zenvarix.ui.MediaFragment;
import org.zenvarix.ui.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainItemBinder extends LambdaFunction implements Mapper {
   public final MainActivity activity;

   public MainItemBinder(MainActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public final Object apply(Object value) {
      Item item = (Item)value;
      int defaultFlags = MainActivity.DEFAULT_FLAGS;
      MainActivity activity = this.activity;
      activity.updatePlayerVisibility();
      TextView textTitle = ((MainActivityBinding)activity.getBinding().playerControls).textTitle;
      // Each binding view is checked before use, so a missing view fails at once with the view's
      // name in the message.
      Intrinsics.checkNotNullExpressionValue(textTitle, "textTitle");
      SimpleDraweeView imageLogo = (SimpleDraweeView) ((MainActivityBinding)activity.getBinding().playerControls).imageLogo;
      Intrinsics.checkNotNullExpressionValue(imageLogo, "imageLogo");
      View buttonPlay = ((MainActivityBinding)activity.getBinding().playerControls).buttonPlay;
      Intrinsics.checkNotNullExpressionValue(buttonPlay, "buttonPlay");
      View buttonClose = ((MainActivityBinding)activity.getBinding().playerControls).buttonClose;
      Intrinsics.checkNotNullExpressionValue(buttonClose, "buttonClose");
      View buttonMinimize = ((MainActivityBinding)activity.getBinding().playerControls).buttonMinimize;
      Intrinsics.checkNotNullExpressionValue(buttonMinimize, "buttonMinimize");
      // A null item clears the title text.
      textTitle.setText(item != null ? item.getTitle() : null);
      String imageUrl;
      // The logo is the badge image at small size; a null item or a missing badge passes null,
      // which clears the image.
      if (item != null) {
         Image badgeImage = item.getBadgeImage();
         if (badgeImage != null) {
            imageUrl = badgeImage.url(Image.ImageSize.Small);
         } else {
            imageUrl = null;
         }
      } else {
         imageUrl = null;
      }

      imageLogo.setImageURI(imageUrl);
      // The play listener receives the item even when it is null.
      buttonPlay.setOnClickListener(new ItemActionListener(item, activity));
      buttonClose.setOnClickListener(new ButtonClickListener(activity, 0));
      buttonMinimize.setOnClickListener(new ButtonClickListener(activity, 1));
      ((MainActivityBinding)activity.getBinding().playerControls).container.setOnClickListener(new ButtonClickListener(activity, 2));
      // The old fragment is removed in its own committed transaction. So for a null item or a
      // video item the container ends up empty.
      Fragment fragment = activity.getSupportFragmentManager().findFragmentById(2131362245);
      if (fragment != null) {
         FragmentManager fragmentManager = activity.getSupportFragmentManager();
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         transaction.remove(fragment).commit();
      }

      if (item != null && !item.isVideo()) {
         boolean isLive;
         // An airing item counts as live without consulting ItemWatchType; otherwise ItemWatchType
         // decides.
         if (item.isAiring()) {
            isLive = true;
         } else {
            isLive = (new ItemWatchType(item)).isLive();
         }

         fragment = new MediaFragment();
         String title = item.getTitle();
         // A null title becomes an empty string, so pageTitle is never null; the last argument
         // sets isEmbed to true.
         MediaFragmentArgs args = new MediaFragmentArgs(item.getId(), title == null ? "" : title, isLive, true);
         // Copies the four MediaFragmentArgs fields into the Bundle by hand, each under a fixed
         // key.
         Bundle bundle = new Bundle();
         bundle.putString("pageId", args.pageId);
         bundle.putString("pageTitle", args.pageTitle);
         bundle.putBoolean("isLive", args.isLive);
         bundle.putBoolean("isEmbed", args.isEmbed);
         fragment.setArguments(bundle);
         FragmentManager fragmentManager = activity.getSupportFragmentManager();
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         transaction.replace(2131362245, fragment, (String)null);
         transaction.commit();
      }

      return Unit.INSTANCE;
   }
}
