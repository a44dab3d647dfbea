/*
 * User holds an account read by Gson: id, first and last name, email, a confirmed flag and sfId.
 * Text getters return "" when missing; confirmed is a primitive boolean, so it stays false when
 * the key is absent.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("confirmed")
    private boolean confirmed;

    @Expose
    @SerializedName("sfId")
    private String sfId;

    public String getId() {
        if (id == null) {
            return "";
        }

        return id;
    }

    public String getFirstName() {
        if (firstName == null) {
            return "";
        }

        return firstName;
    }

    public String getLastName() {
        if (lastName == null) {
            return "";
        }

        return lastName;
    }

    public String getEmail() {
        if (email == null) {
            return "";
        }

        return email;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public String getSfId() {
        if (sfId == null) {
            return "";
        }

        return sfId;
    }
}
