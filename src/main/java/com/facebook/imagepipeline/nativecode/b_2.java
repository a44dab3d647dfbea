package com.facebook.imagepipeline.nativecode;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.kotlin.SubscribersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Static helpers that the shrinker merged into one class in the TV code's build (map B); each
 * member hands on to the library method it stands for.
 */
public final class b_2 {
    private b_2() {}

    /** RxKotlin's subscribeBy(onError, onComplete, onNext). */
    public static <T> Disposable B0(Observable<T> observable, Function1<? super Throwable, Unit> onError,
            Function0<Unit> onComplete, Function1<? super T, Unit> onNext) {
        return SubscribersKt.subscribeBy(observable, onError, onComplete, onNext);
    }
}
