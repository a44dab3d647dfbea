/*
 * Declares page-content GET endpoints keyed by page, embed code or document id, plus a Call
 * variant of getPage for synchronous callers.
 */
package org.obtavex.android.common.api;

import java.util.ArrayList;

import org.obtavex.android.common.model.BannerItem;
import org.obtavex.android.common.model.Document;
import org.obtavex.android.common.model.Page;
import org.obtavex.android.common.model.PageBranding;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Single;

public interface PageService {

    @GET("page/getembedcode")
    Single<String> getEmbed(@Query("embedcodeid") String embedCodeId);

    @GET("page/getpage")
    Single<Page> getPage(@Query("pageid") String pageId);

    @GET("page/getpage")
    Call<Page> getPageSynchronous(@Query("pageid") String pageId);

    @GET("page/getbanneritemsforpage")
    Single<ArrayList<BannerItem>> getBannerItems(@Query("pageid") String pageId);

    /**
     * The contentType argument is sent as the pagetype query parameter, so branding is looked up
     * by page id and type together.
     */
    @GET("page/getbrandingforpage")
    Single<PageBranding> getBrandingForPage(@Query("pageid") String pageId, @Query("pagetype") String contentType);

    @GET("page/getdocument")
    Single<Document> getDocument(@Query("documentid") String documentId);
}
