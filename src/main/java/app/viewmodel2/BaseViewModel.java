package app.viewmodel2;

import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.kotlin.DisposableKt;


public class BaseViewModel extends ViewModel {
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCleared() {
        // Detach the tracked subscriptions and dispose them once; the bag stays usable.
        disposables.clear();
    }

    public final void addDisposable(Disposable d) {
        DisposableKt.plusAssign(disposables, d);
    }
}
