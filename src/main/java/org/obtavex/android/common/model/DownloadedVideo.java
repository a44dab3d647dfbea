/*
 * Stores one downloaded video as a Realm row keyed by id. Each row holds its source and variant
 * URLs, display text, a local image path, and download and playback state. The six-argument
 * constructor fills the descriptive fields and resets the state fields to defaults. Static finders
 * then look rows up by id or URL, or list completed downloads and those whose playhead changed
 * offline, newest updated first. Each finder has one overload using Realm's default instance and
 * one taking an explicit Realm. Accessors go through the realmGet$/realmSet$ pair so that a
 * Realm-managed subclass overriding them can supply stored values.
 */
package org.obtavex.android.common.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.org_obtavex_android_common_model_DownloadedVideoRealmProxyInterface;

import java.util.Date;

public class DownloadedVideo extends RealmObject
        implements org_obtavex_android_common_model_DownloadedVideoRealmProxyInterface
{
    @PrimaryKey
    private String id;
    private String url;
    private String variantUrl;
    private String title;
    private String subtitle;
    private String desc;
    /**
     * Starts null on new downloads; it holds a path string, not image data.
     */
    private String imagePath;
    /**
     * Boxed, so each of these can be null; getters hand back null as is, and callers that unbox a
     * Boolean or Float must expect that.
     */
    private Boolean completed;
    /**
     * Sort key for both listing queries, set only through setUpdated.
     */
    private Date updated;
    private Float playhead;
    /**
     * getPlayheadUpdatedOfflineDownloads selects rows where this is true, so null and false both
     * fall outside that list.
     */
    private Boolean playheadUpdatedOffline;

    /**
     * Leaves every field null; when the instance is a Realm proxy, its object context is injected
     * first.
     */
    public DownloadedVideo()
    {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The id becomes the primary key, so writing a second video with the same id either conflicts
     * with the existing row or replaces it, depending on which Realm write call is used.
     */
    public DownloadedVideo(String id, String url, String variantUrl, String title, String subtitle, String desc)
    {
        // Same proxy context injection as the no-arg constructor, done before the setters below
        // run.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.setId(id);
        this.setUrl(url);
        this.setVariantUrl(variantUrl);
        this.setTitle(title);
        this.setSubtitle(subtitle);
        this.setDesc(desc);
        // A new download starts incomplete, with no image or update time, playhead 0 and no
        // pending offline playhead change.
        this.setImagePath(null);
        this.setCompleted(false);
        this.setUpdated(null);
        this.setPlayhead(0f);
        this.setPlayheadUpdatedOffline(false);
    }

    public static DownloadedVideo getForId(String id) {
        return getForId(id, Realm.getDefaultInstance());
    }

    public static DownloadedVideo getForId(String id, Realm realm) {
        // A null id returns null without querying; otherwise findFirst gives the match, or null
        // when no row has that id.
        if (id == null)
        {
            return null;
        }
        else
        {
            return realm.where(DownloadedVideo.class).equalTo("id", id).findFirst();
        }
    }

    public static DownloadedVideo getForUrl(String url) {
        return getForUrl(url, Realm.getDefaultInstance());
    }

    public static DownloadedVideo getForUrl(String url, Realm realm) {
        if (url == null)
        {
            return null;
        }
        else
        {
            // url is not the primary key, so if several rows share it only the first match found
            // is returned.
            return realm.where(DownloadedVideo.class).equalTo("url", url).findFirst();
        }
    }

    public static RealmResults<DownloadedVideo> getCompletedDownloads() {
        return getCompletedDownloads(Realm.getDefaultInstance());
    }

    public static RealmResults<DownloadedVideo> getCompletedDownloads(Realm realm) {
        // Only rows with completed true are listed, sorted so the most recently updated comes
        // first.
        return realm.where(DownloadedVideo.class).equalTo("completed", true).findAll().sort("updated", Sort.DESCENDING);
    }

    public static RealmResults<DownloadedVideo> getPlayheadUpdatedOfflineDownloads() {
        return getPlayheadUpdatedOfflineDownloads(Realm.getDefaultInstance());
    }

    public static RealmResults<DownloadedVideo> getPlayheadUpdatedOfflineDownloads(Realm realm) {
        // Lists rows flagged as having a playhead changed while offline, ordered with the most
        // recently updated first.
        return realm.where(DownloadedVideo.class).equalTo("playheadUpdatedOffline", true).findAll().sort("updated", Sort.DESCENDING);
    }

    public String getId() { return this.realmGet$id(); }

    public void setId(String id) { this.realmSet$id(id); }

    public String getUrl() {
        return this.realmGet$url();
    }

    public void setUrl(String url) {
        this.realmSet$url(url);
    }

    public String getVariantUrl() {
        return this.realmGet$variantUrl();
    }

    public void setVariantUrl(String variantUrl) {
        this.realmSet$variantUrl(variantUrl);
    }

    public String getTitle() {
        return this.realmGet$title();
    }

    public void setTitle(String title) {
        this.realmSet$title(title);
    }

    public String getSubtitle() {
        return this.realmGet$subtitle();
    }

    public void setSubtitle(String subtitle) {
        this.realmSet$subtitle(subtitle);
    }

    public String getDesc() {
        return this.realmGet$desc();
    }

    public void setDesc(String desc) {
        this.realmSet$desc(desc);
    }

    public String getImagePath() {
        return this.realmGet$imagePath();
    }

    public void setImagePath(String imagePath) {
        this.realmSet$imagePath(imagePath);
    }

    public Boolean getCompleted() {
        return this.realmGet$completed();
    }

    public void setCompleted(Boolean completed) {
        this.realmSet$completed(completed);
    }

    public Date getUpdated() {
        return this.realmGet$updated();
    }

    public void setUpdated(Date updated) {
        this.realmSet$updated(updated);
    }

    public Float getPlayhead() {
        return this.realmGet$playhead();
    }

    public void setPlayhead(Float playhead) {
        this.realmSet$playhead(playhead);
    }

    public Boolean getPlayheadUpdatedOffline() {
        return this.realmGet$playheadUpdatedOffline();
    }

    public void setPlayheadUpdatedOffline(Boolean playheadUpdatedOffline) {
        this.realmSet$playheadUpdatedOffline(playheadUpdatedOffline);
    }

    @Override
    public Boolean realmGet$completed() {
        return completed;
    }

    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imagePath() {
        return imagePath;
    }

    @Override
    public Float realmGet$playhead() {
        return playhead;
    }

    @Override
    public Boolean realmGet$playheadUpdatedOffline() {
        return playheadUpdatedOffline;
    }

    @Override
    public String realmGet$subtitle() {
        return subtitle;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public Date realmGet$updated() {
        return updated;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public String realmGet$variantUrl() {
        return variantUrl;
    }

    @Override
    public void realmSet$completed(Boolean completed) {
        this.completed = completed;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$imagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void realmSet$playhead(Float playhead) {
        this.playhead = playhead;
    }

    @Override
    public void realmSet$playheadUpdatedOffline(Boolean playheadUpdatedOffline) {
        this.playheadUpdatedOffline = playheadUpdatedOffline;
    }

    @Override
    public void realmSet$subtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$updated(Date updated) {
        this.updated = updated;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$variantUrl(String variantUrl) {
        this.variantUrl = variantUrl;
    }
}
