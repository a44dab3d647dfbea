/*
 * SpecialPage stores, in Realm, which page id plays a special role, keyed by the ordinal of its
 * Type. getPageIdForType opens the default Realm, finds the row for a type and closes the Realm
 * again. All access goes through the realmGet$/realmSet$ methods so that a Realm proxy subclass
 * can supply stored values; here they just read and write the fields.
 */
package org.obtavex.android.common.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.org_obtavex_android_common_model_SpecialPageRealmProxyInterface;

public class SpecialPage extends RealmObject implements org_obtavex_android_common_model_SpecialPageRealmProxyInterface {

    /**
     * Stored by ordinal, so reordering or inserting constants changes which stored rows each
     * constant matches.
     */
    public enum Type {Home}

    /**
     * Primary key, so there is at most one row per Type.
     */
    @PrimaryKey
    private int type;
    private String pageId;

    public SpecialPage() {
        // When the instance is a Realm proxy, its object context is injected before any field is
        // touched.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public SpecialPage(Type type, String pageId) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The enum is stored by position; Home becomes 0.
        setType(type.ordinal());
        setPageId(pageId);
    }

    /**
     * The page id is read before the finally block closes the Realm, because an object found
     * through a Realm cannot be read once that Realm is closed. Closing in finally also runs when
     * the query throws. Returns null when no row exists for the type.
     */
    public static String getPageIdForType(SpecialPage.Type type) {
        Realm realm = Realm.getDefaultInstance();
        try {
            SpecialPage specialPage = realm.where(SpecialPage.class)
                    .equalTo("type", type.ordinal())
                    .findFirst();

            return specialPage == null ? null : specialPage.getPageId();
        } finally {
            realm.close();
        }
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public String getPageId() {
        return realmGet$pageId();
    }

    public void setPageId(String pageId) {
        realmSet$pageId(pageId);
    }

    @Override
    public String realmGet$pageId() {
        return pageId;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$pageId(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

}
