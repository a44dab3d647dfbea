package com.salesforce.marketingcloud.sfmcsdk;

/** Stand-in (see SFMCSdk): called with the SDK once it is ready. */
public interface SFMCSdkReadyListener {
    void ready(SFMCSdk sdk);
}
