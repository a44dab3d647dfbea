/*
 * Declares four parameterless GET endpoints that load start-up metadata, TV settings, vanity URLs
 * and the caller's location, each delivered as an RxJava Single.
 */
package org.obtavex.android.common.api;

import java.util.List;

import org.obtavex.android.common.model.AppMeta;
import org.obtavex.android.common.model.AppSetting;
import org.obtavex.android.common.model.VanityUrl;

import retrofit2.http.GET;

import rx.Single;

public interface ApplicationService {
    @GET("application/start")
    Single<AppMeta> getAppMeta();

    @GET("application/gettvsettings")
    Single<List<AppSetting>> getSettings();

    @GET("application/getvanityurls")
    Single<List<VanityUrl>> getVanityUrls();

    @GET("application/getlocation")
    Single<String> getLocation();
}
