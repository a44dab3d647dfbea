/*
 * Applies one favorites API response to the favoriteIds LiveData held by FavoritesViewModel. The
 * kind fixed at construction picks the action: 0 removes the returned id, 1 replaces the whole
 * list from a ContentIdsResponse, and any other value adds the returned id. invoke casts its
 * argument to ResultWrapper and hands it to handleResult, and each branch logs to standard output
 * first. Add and remove show a Toast with the error message on failure, while a refresh failure is
 * only logged.
 */
package app.playback;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

import androidx.lifecycle.MutableLiveData;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import app.api.mapping.ResultWrapper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.zenvarix.model.ApiResult;
import org.zenvarix.model.ContentId;
import org.zenvarix.model.ContentIdsResponse;

public final class FavoritesHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int kind;
    public final FavoritesViewModel viewModel;

    /**
     * kind stays fixed for the handler's lifetime. super(1) declares arity one, which matches
     * Function1.
     */
    public FavoritesHandler(FavoritesViewModel favoritesManager, int kind) {
        super(1);
        this.kind = kind;
        this.viewModel = favoritesManager;
    }

    public final void handleResult(ResultWrapper paramResultWrapper) {
        switch (kind) {
            default: {
                // Throws before anything is logged if the wrapper is null.
                Intrinsics.checkNotNullParameter(paramResultWrapper, "it");
                Object object = paramResultWrapper.data;
                StringBuilder paramString = new StringBuilder();
                paramString.append("[FAV_MAN] add onNext-> ");
                paramString.append(object);

                String logMessage = paramString.toString();
                System.out.println(logMessage);

                // getClass throws NullPointerException when viewModel is null, so the failure
                // comes before any analytics call or state change.
                viewModel.getClass();
                if (paramResultWrapper.success) {
                    // On success, data must be a String id, or this cast throws
                    // ClassCastException.
                    String contentId = (String) object;
                    this.viewModel.analyticsManager.getClass();
                    Intrinsics.checkNotNullParameter(contentId, "id");
                    // Builds the one event table that both tracker calls receive. The "events"
                    // entry goes in before setVarPair is handed slot 3 and the id.
                    Hashtable eventData = new Hashtable<>();
                    eventData.put("events", "event20");
                    AnalyticsTracker.setVarPair(3, contentId, eventData);
                    AnalyticsTracker.trackEvent("Add to Favorites", eventData);

                    MutableLiveData favoriteIds = this.viewModel.favoriteIds;
                    List currentIds = (List) favoriteIds.getValue();
                    // Appends only when a list is present and lacks the id. A repeated add leaves
                    // the LiveData untouched, so observers see no new value, and a null current
                    // value also adds nothing.
                    if (currentIds != null && !currentIds.contains(object)) {
                        currentIds = (List) favoriteIds.getValue();
                        if (currentIds != null) {
                            // Copies the list instead of mutating the one the LiveData holds, so
                            // setValue publishes a new instance. For example, [a, b] plus c
                            // publishes a fresh [a, b, c], and the old [a, b] is left unchanged.
                            currentIds = CollectionsKt.toMutableList((Collection) currentIds);
                        } else {
                            currentIds = new ArrayList<>();
                        }

                        currentIds.add(object);
                        favoriteIds.setValue(currentIds);
                    }
                } else {
                    ApiResult error = paramResultWrapper.error;
                    String message = null;
                    if (error != null) {
                        message = error.getMessage();
                    }
                    // A duration of 0 is Toast.LENGTH_SHORT. The message is null when the wrapper
                    // carries no error.
                    Toast.makeText(this.viewModel.application, message, 0).show();
                }

                return;
            }

            case 1: {
                Intrinsics.checkNotNullParameter(paramResultWrapper, "it");
                Object responseObj = paramResultWrapper.data;

                String message = null;
                ApiResult error = paramResultWrapper.error;

                if (error != null) {
                    message = error.getMessage();
                }

                // Logs the error text, not the data. stringPlus writes "null" when there is no
                // error.
                String logMessage = Intrinsics.stringPlus("[FAV_MAN] refresh onNext-> ", message);
                System.out.println(logMessage);

                viewModel.getClass();
                // A failed refresh leaves favoriteIds as it was and shows nothing to the user.
                if (paramResultWrapper.success) {
                    ContentIdsResponse contentIdsResponse = (ContentIdsResponse) responseObj;
                    List<ContentId> content = contentIdsResponse.getContent();
                    // A null content list counts as empty, so the favorites become an empty list
                    // rather than keeping their previous value.
                    List list = content == null ? EmptyList.INSTANCE : content;
                    MutableLiveData favoriteIds = this.viewModel.favoriteIds;

                    Iterable<ContentId> iterable = (Iterable<ContentId>) list;
                    ArrayList<String> ids = new ArrayList<>();
                    // Entries with a null id are dropped, so ids a, null, b give [a, b]. The
                    // result replaces the old list outright, with no merge.
                    for (ContentId element : iterable) {
                        String id = element.getId();
                        if (id != null) {
                            ids.add(id);
                        }
                    }

                    favoriteIds.setValue(ids);
                }

                return;
            }

            case 0: {
                Intrinsics.checkNotNullParameter(paramResultWrapper, "it");
                Object responseObj = paramResultWrapper.data;
                StringBuilder localStringBuilder = new StringBuilder();
                localStringBuilder.append("[FAV_MAN] remove onNext-> ");
                localStringBuilder.append(responseObj);

                String logMessage = localStringBuilder.toString();
                System.out.println(logMessage);

                viewModel.getClass();
                if (paramResultWrapper.success) {
                    MutableLiveData favoriteIds = this.viewModel.favoriteIds;
                    List list2 = (List) favoriteIds.getValue();
                    // Skips the update when no list is present or the id is absent, so removing
                    // the same id twice publishes only once.
                    if (list2 != null && list2.contains(responseObj)) {

                        List list = (List) favoriteIds.getValue();
                        if (list != null) {
                            list = CollectionsKt.toMutableList((Collection) list);
                        }
                        else {
                            list = new ArrayList<>();
                        }

                        // remove(Object) drops the first equal element from the copy, and then the
                        // copy is published.
                        list.remove(responseObj);
                        favoriteIds.setValue(list);
                    }
                }
                else {
                    ApiResult error = paramResultWrapper.error;
                    String message = null;
                    if (error != null) {
                        message = error.getMessage();
                    }
                    Toast.makeText(this.viewModel.application, message, 0).show();
                }

                return;
            }
        }
    }

    @Override
    public final Unit invoke(Object paramObject) {
        // Every branch does the same work. An argument that is not a ResultWrapper throws
        // ClassCastException, and the return value is always Unit.INSTANCE.
        switch (this.kind) {
            default: {
                this.handleResult((ResultWrapper) paramObject);
                return Unit.INSTANCE;
            }
            case 1:
                handleResult((ResultWrapper) paramObject);
                return Unit.INSTANCE;
            case 0:
                this.handleResult((ResultWrapper) paramObject);
                return Unit.INSTANCE;
        }
    }
}
