package app.ui;

import app.api.mapping.ResponseMapper;
import app.api.mapping.ResultWrapper;
import app.cast.CastLauncher;
import app.playback.LiveStreamManager;
import app.playback.ShareViewModel;
import app.viewmodel2.AuthViewModel;
import app.viewmodel2.ChangePasswordViewModel;
import app.viewmodel2.FetchViewModel;
import app.viewmodel2.LoginViewModel;

import app.playback.UserManager;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import app.ui.item.QueryListener;
import org.zenvarix.controller.SearchController;
import org.zenvarix.model.SearchInput;

import androidx.lifecycle.LiveData;

import org.zenvarix.model.ContentShare;
import org.zenvarix.model.Item;

/**
 * The shrinker merged these lambdas into one class; kind picks the body. Each is the switchMap
 * function of its owner's request stream and turns a request into the call that answers it.
 * The paths are this build's choice: the decompiled code kept none for these calls.
 */
public final class MultiHandler implements Function<Object, ObservableSource<ResultWrapper>>, QueryListener, kotlinx.coroutines.flow.FlowCollector<Object> {

    public final Object owner;
    public final int kind;

    public MultiHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * The collector of the same merged class (kind 4, owner UserManager, from CollectLocationCoroutine): each
     * stored location (saved at every start, so also after a sign-in) asks UserManager to reload the user.
     */
    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        ((UserManager) owner).userChanges.onNext(value == null ? "" : value);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final ObservableSource<ResultWrapper> apply(Object request) {
        switch (kind) {
            case 2: {
                // LiveStreamManager: each refresh signal fetches the live schedule.
                LiveStreamManager manager = (LiveStreamManager) owner;
                String url = "https://" + manager.getRepository().getSettings().getApiViewsBaseUrl() + "/v1/public/schedule/live";
                return (ObservableSource<ResultWrapper>) (ObservableSource<?>) manager.getRepository().getService().getSchedule(url)
                        .map(ResponseMapper.Companion.getScheduleMapper())
                        .onErrorReturn(ResponseMapper.Companion.getScheduleErrorMapper());
            }
            case 4: {
                // ShareViewModel: each chosen share is recorded with the server.
                ShareViewModel viewModel = (ShareViewModel) owner;
                ContentShare share = (ContentShare) request;
                String url = "https://" + viewModel.repository.settings.getApiPersonalizationBaseUrl() + "/v1/private/shares";
                return viewModel.repository.service.shareContent(url, share)
                        .map(body -> new ResultWrapper(share))
                        .onErrorReturn(error -> new ResultWrapper(false, null, null));
            }
            case 5: {
                // CastLauncher: each item to cast is looked up for its media.
                CastLauncher launcher = (CastLauncher) owner;
                Item item = (Item) request;
                return (ObservableSource<ResultWrapper>) (ObservableSource<?>) launcher.mediaRepository.loadMediaFromApi(item.getMedia() != null ? item.getMedia().getId() : null, null, null, false);
            }
            case 12: {
                // ChangePasswordViewModel: each submit sends the current and the new password (the
                // form's first and second inputs).
                ChangePasswordViewModel viewModel = (ChangePasswordViewModel) owner;
                viewModel.loadingEvent.set(true);
                return viewModel.accountRepository.changePassword(text(viewModel.resultLiveData), text(viewModel.tokenLiveData));
            }
            case 13: {
                // AuthViewModel: each submit creates the account from the form (email, password,
                // first and last name).
                AuthViewModel viewModel = (AuthViewModel) owner;
                viewModel.loadingEvent.set(true);
                return viewModel.accountRepository.createAccount(text(viewModel.resultLiveData), text(viewModel.tokenLiveData),
                        text(viewModel.stateLiveData), text(viewModel.errorLiveData));
            }
            case 14: {
                // FetchViewModel: each submit asks for a password-reset mail to the entered email.
                FetchViewModel viewModel = (FetchViewModel) owner;
                viewModel.loadingEvent.set(true);
                return viewModel.accountRepository.forgotPassword(text(viewModel.resultLiveData));
            }
            case 15: {
                // LoginViewModel: each submit signs in with the entered email and password.
                LoginViewModel viewModel = (LoginViewModel) owner;
                viewModel.loading.set(true);
                return viewModel.accountRepository.login(text(viewModel.success), text(viewModel.failure));
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }

    /**
     * Kind 0, SearchController's type filter: the option picked in the spinner replaces the search input's
     * type (the labels are the controller's; "All Types" or none searches every type), keeping the query.
     */
    @Override
    public final void onQueryChanged(String option) {
        SearchController controller = (SearchController) owner;
        SearchInput current = (SearchInput) controller.getSearchViewModel().searchInput.getValue();
        String type = "Shows".equals(option) ? "show" : "Episodes".equals(option) ? "episode"
                : "Segments".equals(option) ? "segment" : "Movies and Specials".equals(option) ? "movies and specials" : null;
        controller.getSearchViewModel().searchInput.setValue(new SearchInput(current != null ? current.getQuery() : "", type));
    }

    @Override
    public final void onQuerySubmitted(String query) {
    }

    /** A form field's text; an input never typed into counts as empty. */
    private static String text(LiveData field) {
        Object value = field.getValue();
        return value != null ? value.toString() : "";
    }
}
