/*
 * Describes an image by URL and a "widthxheight" size string, and derives orientation and aspect
 * ratio from that string.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Image implements Serializable
{
	@SerializedName("size")
	@Expose
	private String size;
	@SerializedName("url")
	@Expose
	private String url;

	public Image() {}

	public Image(String url)
	{
		this.url = url;
	}

	public String getSize() { return this.size == null ? "" : this.size; }
	public String getUrl() { return this.url == null ? "" : this.url; }

	public void setSize(String size) { this.size = size; }
	public void setUrl(String url) { this.url = url; }

	/**
	 * "720x1280" is tall; a size that does not split into two integers is not.
	 */
	public boolean isTall() {
		if (this.getSize().contains("x")) {
			String[] sizes = this.getSize().split("x");
			if (sizes.length == 2) {
				try {
					return Integer.parseInt(sizes[0]) < Integer.parseInt(sizes[1]);
				} catch (Exception e) {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Returns height divided by width, so "1920x1080" gives 0.5625. That is the same value as the
	 * fallback used for a missing or malformed size or a width of 0 or less.
	 */
	public float getAspectRatio() {
		float defaultRatio = 0.5625f;
		if (this.getSize().contains("x")) {
			String[] sizes = this.getSize().split("x");
			if (sizes.length == 2) {
				try {
					if (Integer.parseInt(sizes[0]) <= 0 || Integer.parseInt(sizes[1]) < 0) {
						return defaultRatio;
					}
					return Float.parseFloat(sizes[1]) / Float.parseFloat(sizes[0]);
				} catch (Exception e) {
					return defaultRatio;
				}
			}
		}
		return defaultRatio;
	}
}
