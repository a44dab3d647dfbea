/*
 * Gson model of one content list: id, name, type, content type, layout, free-form parameters and a
 * group number, plus an order and related lists that callers set. String getters turn null into an
 * empty string and getParameters gives an empty map, so type checks need no null guards. The
 * boolean helpers match the type against ListType values ignoring case to decide dynamic content
 * and airing-time display.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class name hides java.util.List inside this package, so code here must write java.util.List
 * to mean the collection interface.
 */
public class List implements Serializable {

    /**
     * Content-type strings for comparing against getContentType; this class does not check them
     * itself.
     */
    public static final String CONTENT_TYPE_EPISODE       = "Episode";
    public static final String CONTENT_TYPE_SHOW          = "Show";
    public static final String CONTENT_TYPE_CAST_MEMBER   = "CastMember";
    public static final String CONTENT_TYPE_POST          = "Post";
    public static final String CONTENT_TYPE_SQUARE_IMAGE  = "SquareImage";
    public static final String CONTENT_TYPE_LINK          = "Link";
    public static final String CONTENT_TYPE_YOUTUBE       = "Youtube";
    public static final String CONTENT_TYPE_TINT_UP       = "TintUp";
    public static final String CONTENT_TYPE_PICTURE       = "Picture";
    public static final String CONTENT_TYPE_PLAYER        = "Player";
    public static final String CONTENT_TYPE_MANAGED       = "Managed";
    public static final String CONTENT_TYPE_SYSTEM        = "System";
    public static final String CONTENT_TYPE_NONE          = "None";

    public static final String LAYOUT_TYPE_UNKNOWN        = "Unknown";
    public static final String LAYOUT_TYPE_SINGLE         = "Single";
    public static final String LAYOUT_TYPE_HERO           = "Hero";

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("contentType")
    @Expose
    private String contentType;
    @SerializedName("listLayout")
    @Expose
    private String listLayout;
    /**
     * Raw HashMap, so entries come through untyped and callers must cast what they read.
     */
    @SerializedName("parameters")
    @Expose
    private HashMap parameters;
    @SerializedName("group")
    @Expose
    private Integer group;

    /**
     * order and relatedLists have no Gson annotations; setOrder and addRelatedList fill them.
     */
    private int order;

    private ArrayList<List> relatedLists = new ArrayList<List>();

    /**
     * No args constructor for use in serialization
     */
    public List() {
    }

    public List(String id) {
        this.id = id;
    }

    public List(String name, String type, String contentType) {
        this.name = name;
        this.type = type;
        this.contentType = contentType;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id != null ? id : "";
    }

    /**
     * @return The name
     */
    public String getName() {
        return name != null ? name : "";
    }

    /**
     * @return the list type
     */
    public String getType() {
        return type != null ? type : "";
    }

    /**
     * @return the list content type
     */
    public String getContentType() {
        return contentType != null ? contentType : "";
    }

    /**
     * @return the list layout
     */
    public String getListLayout() {
        return listLayout != null ? listLayout : "";
    }

    /**
     * @return The parameters
     */
    public HashMap getParameters() {
        // A missing map yields a new empty map that is not stored, so entries put into it are
        // lost; use setParameters to attach a map.
        return parameters != null ? parameters : new HashMap();
    }

    /**
     * @return The group
     */
    public Integer getGroup() {
        // Unlike the string getters, this returns null when the JSON had no group.
        return group;
    }

    /**
     * @return The order of the list
     */
    public int getOrder() {
        return order;
    }

    /**
     * @return The related lists
     */
    public ArrayList<List> getRelatedLists() {
        return relatedLists;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param type The type
     */
    public void setType(String type) { this.type = type; }

    /**
     * @param contentType The content type
     */
    public void setContentType(String contentType) { this.contentType = contentType; }

    /**
     * @param parameters The parameters
     */
    public void setParameters(HashMap parameters) { this.parameters = parameters; }

    /**
     * @param group The group
     */
    public void setGroup(Integer group) {
        this.group = group;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void addRelatedList(List list) {
        this.relatedLists.add(list);
    }

    public boolean isOfType(String type) {
        // A null type never matches, and equalsIgnoreCase is false for a null argument, so
        // isOfType(null) is false.
        return this.type != null && this.type.equalsIgnoreCase(type);
    }

    /**
     * Goes through getType, so a null type becomes an empty string and the result is false.
     */
    public boolean isDynamicType() {
        return getType().equalsIgnoreCase(ListType.NOW_NEXT_LATER)
                || getType().equalsIgnoreCase(ListType.PLAY_HISTORY)
                || getType().equalsIgnoreCase(ListType.FAVORITE_EPISODES)
                || getType().equalsIgnoreCase(ListType.FAVORITE_SHOWS);
    }

    public boolean displayAiringTime() {
        return isOfType(ListType.NOW_NEXT_LATER)
                || isOfType(ListType.FILTERED_SCHEDULE)
                || isOfType(ListType.CURRENT_EVENTS);
    }

    /**
     * CURRENT_EVENTS also shows an airing time in displayAiringTime; this adds that the date is
     * shown as well.
     */
    public boolean displayAiringDateAlways() {
        return isOfType(ListType.CURRENT_EVENTS);
    }

    public boolean isPlayLiveStreamList() {
        return isOfType(ListType.NOW_NEXT_LATER);
    }

    @Override
    public String toString() {
        // Uses the raw parameters field, so a missing map prints as null, not as an empty map.
        return "[List] " + getName() + " : " + getType() + " => " + parameters;
    }

}
