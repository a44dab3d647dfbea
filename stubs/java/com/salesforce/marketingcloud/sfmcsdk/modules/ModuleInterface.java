package com.salesforce.marketingcloud.sfmcsdk.modules;

/** Stand-in (see SFMCSdk): a module of the SDK. */
public interface ModuleInterface {
}
