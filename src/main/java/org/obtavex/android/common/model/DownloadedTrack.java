/*
 * Records one downloaded track of a video as a Realm row, keyed by the video id together with
 * period, group and track indexes. The four-argument constructor derives the primary key from
 * those values, and getForVideo fetches the rows that share a video id. Accessors go through the
 * realmGet$/realmSet$ pair so that a Realm-managed subclass overriding them can read and write the
 * stored values.
 */
package org.obtavex.android.common.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.org_obtavex_android_common_model_DownloadedTrackRealmProxyInterface;

public class DownloadedTrack extends RealmObject
        implements org_obtavex_android_common_model_DownloadedTrackRealmProxyInterface
{
    /**
     * Built by the four-argument constructor: videoId "v1", period 0, group 2, track 1 gives
     * "v1_0_2_1", so the same combination always maps to the same row.
     */
    @PrimaryKey
    private String id; // videoId_period_group_track
    private String videoId;
    private int period;
    private int group;
    private int track;

    public DownloadedTrack()
    {
        // When the instance is a Realm proxy, its object context is injected before any field is
        // touched.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public DownloadedTrack(String videoId, int period, int group, int track)
    {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.setId(videoId + "_" + period + "_" + group + "_" + track);
        this.setVideoId(videoId);
        this.setPeriod(period);
        this.setGroup(group);
        this.setTrack(track);
    }

    /**
     * Queries Realm's default instance; the overload below takes an explicit Realm.
     */
    public static RealmResults<DownloadedTrack> getForVideo(String videoId) {
        return getForVideo(videoId, Realm.getDefaultInstance());
    }

    public static RealmResults<DownloadedTrack> getForVideo(String videoId, Realm realm) {
        // Returns all matching rows; an unknown video id yields an empty result rather than null.
        return realm.where(DownloadedTrack.class).equalTo("videoId", videoId).findAll();
    }

    public String getId() { return this.realmGet$id(); }

    public void setId(String id) { this.realmSet$id(id); }

    public String getVideoId() {
        return this.realmGet$videoId();
    }

    public void setVideoId(String videoId) {
        this.realmSet$videoId(videoId);
    }

    /**
     * A negative stored period reads back as 0, so -1 gives 0; the stored value itself is
     * unchanged.
     */
    public int getPeriod() {
        return this.realmGet$period() < 0 ? 0 : this.realmGet$period();
    }

    public void setPeriod(int period) {
        this.realmSet$period(period);
    }

    public int getGroup() {
        return this.realmGet$group();
    }

    public void setGroup(int group) {
        this.realmSet$group(group);
    }

    public int getTrack() {
        return this.realmGet$track();
    }

    public void setTrack(int track) {
        this.realmSet$track(track);
    }

    @Override
    public int realmGet$group() {
        return group;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$period() {
        return period;
    }

    @Override
    public int realmGet$track() {
        return track;
    }

    @Override
    public String realmGet$videoId() {
        return videoId;
    }

    @Override
    public void realmSet$group(int group) {
        this.group = group;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$period(int period) {
        this.period = period;
    }

    @Override
    public void realmSet$track(int track) {
        this.track = track;
    }

    @Override
    public void realmSet$videoId(String videoId) {
        this.videoId = videoId;
    }
}
