package com.salesforce.marketingcloud.sfmcsdk;

/** Stand-in (see SFMCSdk): the contact the app registered. */
public final class IdentityManager {

    private String profileId;

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getProfileId() {
        return profileId;
    }
}
