/*
 * Stores and looks up vanity URLs. Each maps a url, the Realm primary key, to a target, and Gson
 * fills both from the "url" and "target" JSON keys. Realm does not persist the target object, so
 * only the flat contentType and targetId fields are saved, and those are filled only through their
 * setters. Each lookup has two forms. The form that takes a Realm returns a managed object tied to
 * the caller's open Realm. The one-argument form opens the default Realm, copies the match out and
 * closes that Realm. The string getters return "" in place of null.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class VanityUrl extends RealmObject {

    @PrimaryKey
    @Expose
    @SerializedName("url")
    private String url;
    @Ignore
    @Expose
    @SerializedName("target")
    private Target target;
    private String contentType;
    private String targetId;

    public String getUrl() {
        return url == null ? "" : url;
    }

    public Target getTarget() {
        return target;
    }

    public String getTargetId() {
        return targetId == null ? "" : targetId;
    }
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getContentType() {
        return contentType == null ? "" : contentType;
    }
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Uses the default Realm instance, which this method closes after copying the result out.
     */
    public static VanityUrl getForUrl(String url) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // The copy must run before the finally block closes the Realm, because a managed
            // object can't be read once its Realm is closed.
            return copyOut(getForUrl(url, realm), realm);
        } finally {
            realm.close();
        }
    }

    /**
     * Turns a managed result into a detached object that stays readable after the Realm closes;
     * null passes through as null.
     */
    private static VanityUrl copyOut(VanityUrl vanityUrl, Realm realm) {
        return vanityUrl == null ? null : realm.copyFromRealm(vanityUrl);
    }

    /**
     * The result is managed and valid only while the given Realm is open, and the caller keeps
     * ownership of that Realm.
     */
    public static VanityUrl getForUrl(String url, Realm realm) {
        if (url == null) {
            return null;
        }
        return (VanityUrl) realm.where(VanityUrl.class)
                .equalTo("url", url)
                .findFirst();
    }

    public static VanityUrl getForId(String id) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return copyOut(getForId(id, realm), realm);
        } finally {
            realm.close();
        }
    }

    /**
     * Matches on targetId, not url, and returns the first match; a null id returns null without
     * running a query.
     */
    public static VanityUrl getForId(String id, Realm realm) {
        if (id == null) {
            return null;
        }
        return (VanityUrl) realm.where(VanityUrl.class)
                .equalTo("targetId", id)
                .findFirst();
    }
}
