package com.salesforce.marketingcloud.sfmcsdk;

/** Stand-in (see SFMCSdk): the contact the app registered and its profile attributes. */
public final class IdentityManager {

    private String profileId;
    private final java.util.Map<String, String> profileAttributes = new java.util.LinkedHashMap<>();

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getProfileId() {
        return profileId;
    }

    /**
     * Values are only kept in memory here, whereas the real SDK passes identity on to its modules.
     */
    public void setProfileAttribute(String key, String value) {
        profileAttributes.put(key, value);
    }

    public java.util.Map<String, String> getProfileAttributes() {
        return profileAttributes;
    }
}
