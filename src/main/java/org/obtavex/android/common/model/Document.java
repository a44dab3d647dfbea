/*
 * Carries one article-style content item as Gson maps it from JSON: each field's @SerializedName
 * gives its JSON key, and @Expose marks it for a Gson instance that only handles exposed fields.
 * Besides its text fields, it links to neighbouring posts both as nested Post objects and as plain
 * titles, and it holds an Images object and a ShareTemplate. The class is a plain holder with
 * paired getters and setters and no logic. Implementing Serializable lets it pass through Java
 * serialization, which works only if its nested types are serializable too.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Document implements Serializable
{
	@SerializedName("id")
	@Expose
	private String id;
	@SerializedName("title")
	@Expose
	private String title;
	@SerializedName("description")
	@Expose
	private String description;
	@SerializedName("body")
	@Expose
	private String body;
	@SerializedName("author")
	@Expose
	private String author;
	@SerializedName("markupType")
	@Expose
	private String markupType;
	@SerializedName("contentType")
	@Expose
	private String contentType;
	/**
	 * The JSON key is "image", but the field and its accessors use the name listImage.
	 */
	@SerializedName("image")
	@Expose
	private Images listImage;
	@SerializedName("nextPost")
	@Expose
	private Post nextPost;
	@SerializedName("prevPost")
	@Expose
	private Post prevPost;
	@SerializedName("nextPostTitle")
	@Expose
	private String nextPostTitle;
	@SerializedName("prevPostTitle")
	@Expose
	private String prevPostTitle;
	@SerializedName("shareTemplate")
	@Expose
	private ShareTemplate shareTemplate;
	/**
	 * Kept as the raw string from JSON; nothing here parses it into a date.
	 */
	@SerializedName("publishDate")
	@Expose
	private String publishDate;

	/**
	 * Unlike Episode's getters, these return stored values as they are, so any field missing from
	 * the JSON reads back as null.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getMarkupType() {
		return markupType;
	}

	public void setMarkupType(String markupType) {
		this.markupType = markupType;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public Images getListImage() {
		return listImage;
	}

	public void setListImage(Images listImage) {
		this.listImage = listImage;
	}

	public Post getNextPost() {
		return nextPost;
	}

	public void setNextPost(Post nextPost) {
		this.nextPost = nextPost;
	}

	public Post getPrevPost() {
		return prevPost;
	}

	public void setPrevPost(Post prevPost) {
		this.prevPost = prevPost;
	}

	public String getNextPostTitle() {
		return nextPostTitle;
	}

	public void setNextPostTitle(String nextPostTitle) {
		this.nextPostTitle = nextPostTitle;
	}

	public String getPrevPostTitle() {
		return prevPostTitle;
	}

	public void setPrevPostTitle(String prevPostTitle) {
		this.prevPostTitle = prevPostTitle;
	}

	public ShareTemplate getShareTemplate() {
		return shareTemplate;
	}

	public void setShareTemplate(ShareTemplate shareTemplate) {
		this.shareTemplate = shareTemplate;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
}
