/*
 * Page holds one page of the app as mapped by Gson from JSON: its id, title, type, menu items,
 * content lists, and banner and search flags. The text getters return "" for missing values and
 * the collection getters return an empty list, so callers can chain calls without null checks.
 * Four fields have no @Expose or @SerializedName annotation and are filled through their setters
 * instead of from the JSON keys shown. The class is Serializable, so a Page can be passed whole
 * wherever Java serialization is used.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Page implements Serializable {

    /**
     * Possible values of the "type" key, for callers to compare with getType(); nothing in this
     * class reads them.
     */
    public static final String TYPE_SYSTEM = "System";
    public static final String TYPE_EPISODE = "Episode";
    public static final String TYPE_SHOW = "Show";
    public static final String TYPE_CAST_MEMBER = "CastMember";
    public static final String TYPE_PICTURE = "Picture";
    public static final String TYPE_SQUARE_IMAGE = "SquareImage";
    public static final String TYPE_PLAYER = "Player";
    public static final String TYPE_NONE = "None";
    public static final String TYPE_TINT = "TintUp";
    public static final String TYPE_YOUTUBE = "Youtube";
    public static final String TYPE_LINK = "Link";
    public static final String TYPE_POST = "Post";
    public static final String TYPE_MANAGED = "Managed";
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("menuItems")
    private java.util.List<MenuItem> menuItems = new ArrayList<>();
    @Expose
    @SerializedName("lists")
    private java.util.List<List> lists = new ArrayList<>();
    @Expose
    @SerializedName("hasBanner")
    private Boolean hasBanner;
    @Expose
    @SerializedName("searchActive")
    private Boolean searchActive;
    private boolean loginRequired;
    private String loginRequiredText;
    private boolean specialDisplayForNoLists;
    private String specialDisplayForNoListsText;

    public Page() {
        // NOOP
    }

    /**
     * Only the id is set; menu items and lists stay empty until setLists or deserialization fills
     * them.
     */
    public Page(String pageId) {
        id = pageId;
    }

    public String getId() {
        if (id == null) {
            return "";
        }

        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        }

        return title;
    }

    public String getType() {
        if (type == null) {
            return "";
        }

        return type;
    }

    public Boolean getSearchActive() {
        if (searchActive == null) {
            return false;
        }

        return searchActive;
    }

    /**
     * Returns the stored list itself when present, so edits to it change this Page; when the field
     * is null a new empty list is returned each time, and edits to it are lost.
     */
    public java.util.List<MenuItem> getMenuItems() {
        if (menuItems == null) {
            return new ArrayList<>();
        }

        return menuItems;
    }

    public java.util.List<List> getLists() {
        if (lists == null) {
            return new ArrayList<>();
        }

        return lists;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public String getLoginRequiredText() {
        return loginRequiredText;
    }

    public void setLoginRequiredText(String loginRequiredText) {
        this.loginRequiredText = loginRequiredText;
    }

    public boolean isSpecialDisplayForNoLists() {
        return specialDisplayForNoLists;
    }

    public void setSpecialDisplayForNoLists(boolean specialDisplayForNoLists) {
        this.specialDisplayForNoLists = specialDisplayForNoLists;
    }

    public String getSpecialDisplayForNoListsText() {
        return specialDisplayForNoListsText;
    }

    public void setSpecialDisplayForNoListsText(String specialDisplayForNoListsText) {
        this.specialDisplayForNoListsText = specialDisplayForNoListsText;
    }

    public void setLists(java.util.List<List> lists) {
        this.lists = lists;
    }

    /**
     * May return null when the key was absent, so unboxing it straight into a boolean can throw.
     */
    public Boolean getHasBanner() {
        return hasBanner;
    }

    @Override
    public String toString() {
        // For example, title "Home", id "p1", type "Show" and nothing else gives "[Page] Home (p1
        // -- Show) menu.=> [] lists.=> []".
        return "[Page] " + getTitle() + " (" + getId() + " -- " + getType() + ") menu.=> " + getMenuItems() + " lists.=> " + getLists();
    }


}
