/*
 * Routes the user actions on rows built by Epoxy subclasses to an outside ActionsListener,
 * labelling each action with an ActionType. The listener and lifecycle owner are set from outside
 * and are never set by this class. Subclasses build rows from a list of item containers plus
 * DisplayDetails and wire each row's clicks to the on* methods here. When no listener is set,
 * every handler does nothing.
 */
package org.zenvarix.controller;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.airbnb.epoxy.Typed2EpoxyController;

import java.util.List;

import app.page.ActionsListener;
import app.page.DisplayDetails;

import org.zenvarix.model.ActionType;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;
import org.zenvarix.model.Media;

import org.jetbrains.annotations.NotNull;

public abstract class ItemController extends Typed2EpoxyController<List<? extends ItemContainer>, DisplayDetails> {
	private ActionsListener listener;
	private LifecycleOwner lifecycleOwner;
	
	public final void setListener(ActionsListener listener) {
		this.listener = listener;
	}
	
	public final ActionsListener getListener() {
		return listener;
	}
	
	public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		this.lifecycleOwner = lifecycleOwner;
	}
	
	public final LifecycleOwner getLifecycleOwner() {
		return lifecycleOwner;
	}
	
	/**
	 * The list parameter is the model package's own List type, not java.util.List, and it is
	 * passed to the listener unchanged.
	 */
	public void onItemClicked(@NotNull Item item, org.zenvarix.model.List list) {
		if (listener != null)
			listener.onItemAction(item, ActionType.STANDARD, list);
	}

	public void onItemDeleteClicked(@NotNull Item item, org.zenvarix.model.List list) {
		if (listener != null) {
			listener.onItemAction(item, ActionType.DELETE, list);
		}
	}
	
	public void onItemMoreClicked(@NotNull Item item, org.zenvarix.model.List list) {
		if (listener != null) {
			listener.onItemAction(item, ActionType.MORE, list);
		}
	}
	
	/**
	 * Before forwarding PLAY_PAUSE, logs the title, the media id and the readiness to play. Each
	 * media lookup is null-guarded, so an item with no media logs "null" instead of failing.
	 */
	public void onItemPlayClicked(@NotNull Item item, org.zenvarix.model.List list) {
		String title = item.getTitle();
		Media media = item.getMedia();
		String mediaId = media != null ? media.getId() : null;
		Media playMedia = item.getMedia();
		Boolean readyToPlay = playMedia != null ? Boolean.valueOf(playMedia.isReadyToPlay()) : null;
		Log.d("PLAY_TEST", "ItemController.onItemPlayClicked() item: " + title + ", media.id: " + mediaId + ", media.isReadyToPlay: " + readyToPlay);
		if (listener != null) {
			listener.onItemAction(item, ActionType.PLAY_PAUSE, list);
		}
	}
	
	public void onItemViewed(@NotNull Item item, int position, @NotNull ItemContainer container) {
		if (listener != null) {
			listener.onItemViewed(item, position, container);
		}
	}
	
	/**
	 * A tab selection is reported as a title change that carries the tab's position.
	 */
	public void onItemTabSelected(@NotNull String title, int position) {
		if (listener != null) {
			listener.onTitleSet(title, position);
		}
	}
	
	/**
	 * A "view all" click is forwarded as a change of container, not as an item action.
	 */
	public void onItemViewAllClicked(@NotNull ItemContainer container) {
		if (listener != null) {
			listener.onContainerChanged(container);
		}
	}
}
