/*
 * Menu entry that Gson fills from JSON and Realm can store, as it extends RealmObject. It holds an
 * id, name, type, logo and a Target to open. Unlike the list models, its getters return fields as
 * stored, so any of them may be null. Only getTargetId gives an empty string, when there is no
 * target.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class MenuItem extends RealmObject implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("target")
    @Expose
    private Target target;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public MenuItem() {
    }

    /**
     * The two constructors each set the name with either an id or a target, leaving the other
     * null.
     */
    public MenuItem(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public MenuItem(String name, Target target) {
        this.name = name;
        this.target = target;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return The logo
     */
    public String getLogo() {
        return logo;
    }

    /**
     * @param logo The logo
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * @return target
     */
    public Target getTarget() {
        return target;
    }

    /**
     * @param target The target
     */
    public void setTarget(Target target) {
        this.target = target;
    }

    public String getTargetId() {
        return target != null ? target.getValue() : "";
    }

}
