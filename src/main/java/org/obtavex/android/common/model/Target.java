/*
 * Target names where an item leads, as a type and a value, plus optional parameters. It is read by
 * Gson and can also be stored as a Realm object. Realm skips the parameters map because of
 * @Ignore, so only the type and value are persisted. Getters return "" or an empty map for missing
 * data and read through the realmGet$ methods so that proxy instances return stored values.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.internal.RealmObjectProxy;
import io.realm.org_obtavex_android_common_model_TargetRealmProxyInterface;

import java.io.Serializable;
import java.util.HashMap;

public class Target extends RealmObject implements Serializable,
        org_obtavex_android_common_model_TargetRealmProxyInterface {
    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * A raw HashMap that only Gson fills; a Target loaded from Realm has no parameters.
     */
    @Expose
    @SerializedName("parameters")
    @Ignore
    private HashMap parameters;

    public Target() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Target(String value) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setValue(value);
    }

    public Target(String type, String value) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setType(type);
        setValue(value);
    }

    /**
     * Goes through realmGet$value() rather than the field so a Realm proxy returns its stored
     * value.
     */
    public String getValue() {
        if (realmGet$value() == null) {
            return "";
        }

        return realmGet$value();
    }

    public String getType() {
        if (realmGet$type() == null) {
            return "";
        }

        return realmGet$type();
    }

    /**
     * When no parameters exist, a new empty map is returned, and entries put into it are not kept.
     */
    public HashMap getParameters() {
        if(parameters == null) {
            return new HashMap<String, String>();
        }

        return parameters;
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public void setParameters(HashMap params) {
        parameters = params;
    }

    @Override
    public String toString() {
        // For example, type "Show" and value "123" with no parameters give "[Target] Show:123 =>
        // {}".
        return "[Target] " + getType() + ":" + getValue() + " => " + getParameters();
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }

}
