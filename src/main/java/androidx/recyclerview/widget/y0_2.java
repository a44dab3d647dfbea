package androidx.recyclerview.widget;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.zenvarix.ott.viewmodel.MainStateViewModel;
import org.zenvarix.ott.viewmodel.OttSignInViewModel;

/**
 * A lambda class that the shrinker merged in the TV code's build (map B): the id picks the lambda.
 * Only the cases of the files in the build are written.
 */
public final class y0_2 implements Function<Object, ObservableSource<?>> {
    private final Object owner;
    private final int id;

    public y0_2(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ObservableSource<?> apply(Object value) {
        switch (id) {
            case 7: { // MainStateViewModel.triggerGetContent: the content of a launch GUID
                MainStateViewModel viewModel = (MainStateViewModel) owner;
                viewModel.contentLoading.postValue(Boolean.TRUE);
                return viewModel.viewRepository.loadContent((String) value);
            }
            case 8: { // OttSignInViewModel.createDevice: a new sign-in code for this device, or why none came
                OttSignInViewModel viewModel = (OttSignInViewModel) owner;
                Observable<Object> code = (Observable<Object>) viewModel.accountRepository.requestLoginCode();
                return code.subscribeOn(Schedulers.io()).onErrorReturn(error -> error);
            }
            default:
                throw new IllegalStateException("y0_2 case " + id + " is not in the build");
        }
    }
}
