/*
 * Pairs an item id with a playhead position for Gson mapping; its getters turn a missing id into
 * "" and a missing playhead into 0.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EpisodePlayHistory
{
	@SerializedName("itemId")
	@Expose
	private String itemId;

	@SerializedName("playhead")
	@Expose
	private Long playhead;

	public EpisodePlayHistory() {}

	public EpisodePlayHistory(String itemId, long playhead)
	{
		this.itemId = itemId;
		this.playhead = new Long(playhead);
	}

	public String getItemId() {
		return this.itemId == null ? "" : this.itemId;
	}

	public Long getPlayhead() {
		return this.playhead == null ? 0 : this.playhead;
	}
}
