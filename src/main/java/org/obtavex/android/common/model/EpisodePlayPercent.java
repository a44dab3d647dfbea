/*
 * Keeps how much of each item has been played as a Realm row, keyed by item id, that Gson can also
 * map from JSON. Static helpers look a row up by id, read its percentage with 0 as the fallback,
 * or delete every row in one transaction.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.org_obtavex_android_common_model_EpisodePlayPercentRealmProxyInterface;

import java.util.Date;

public class EpisodePlayPercent extends RealmObject
        implements org_obtavex_android_common_model_EpisodePlayPercentRealmProxyInterface
{
	/**
	 * Both the JSON key and the Realm primary key, so there is at most one row per item.
	 */
	@SerializedName("itemId")
	@Expose
    @PrimaryKey
	private String itemId;

	@SerializedName("percentPlayed")
	@Expose
	private Long percentPlayed;

    /**
     * Not exposed to Gson; getUpdatedDate substitutes the current time when this is unset, so two
     * calls on such a row can return different dates.
     */
    private Date updatedDate;

	public EpisodePlayPercent()
	{
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public EpisodePlayPercent(String itemId, long percentPlayed)
	{
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// Sets fields through realmSet$ directly; updatedDate stays null.
		this.realmSet$itemId(itemId);
		this.realmSet$percentPlayed(new Long(percentPlayed));
	}

	public String getItemId() {
		return this.realmGet$itemId() == null ? "" : this.realmGet$itemId();
	}

	public Long getPercentPlayed() {
		return this.realmGet$percentPlayed() == null ? 0 : this.realmGet$percentPlayed();
	}

    public void setUpdatedDate(Date updatedDate) {
        this.realmSet$updatedDate(updatedDate);
    }

    public Date getUpdatedDate() {
        return this.realmGet$updatedDate() == null ? new Date() : this.realmGet$updatedDate();
    }

    public static EpisodePlayPercent getForItem(String itemId) {
        return getForItem(itemId, Realm.getDefaultInstance());
    }

    public static EpisodePlayPercent getForItem(String itemId, Realm realm) {
        if (itemId == null)
        {
            return null;
        }
        else
        {
            return realm.where(EpisodePlayPercent.class).equalTo("itemId", itemId).findFirst();
        }
    }

    /**
     * Opens the default Realm just for this read and closes it in finally; the Long is read before
     * the close.
     */
    public static Long getPercentPlayedForItem(String itemId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return getPercentPlayedForItem(itemId, realm);
        } finally {
            realm.close();
        }
    }

    public static Long getPercentPlayedForItem(String itemId, Realm realm) {
        EpisodePlayPercent epp = getForItem(itemId, realm);

        // No row, or a null itemId, gives 0.
        return (epp == null) ? 0 : epp.getPercentPlayed();
    }

    /**
     * Deletes all rows in one transaction. On a RuntimeException the transaction is cancelled if
     * still open and the exception is rethrown, and the Realm is closed either way.
     */
    public static void clear() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            try {
                realm.delete(EpisodePlayPercent.class);
                realm.commitTransaction();
            } catch (RuntimeException e) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                throw e;
            }
        } finally {
            realm.close();
        }
    }

	@Override
	public String toString() {
		// For example, item "e1" at 40 prints "[EpisodePlayPercent] e1 @ 40%".
		return "[EpisodePlayPercent] " + this.getItemId() + " @ " + this.getPercentPlayed() + "%";
	}

	@Override
	public String realmGet$itemId() {
		return itemId;
	}

	@Override
	public Long realmGet$percentPlayed() {
		return percentPlayed;
	}

	@Override
	public Date realmGet$updatedDate() {
		return updatedDate;
	}

	@Override
	public void realmSet$itemId(String itemId) {
		this.itemId = itemId;
	}

	@Override
	public void realmSet$percentPlayed(Long percentPlayed) {
		this.percentPlayed = percentPlayed;
	}

	@Override
	public void realmSet$updatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}
}
