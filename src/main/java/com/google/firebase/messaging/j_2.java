package com.google.firebase.messaging;

import android.content.res.Resources;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The shrinker merged these static helpers into one class; each member hands on to the library
 * method it stands for (Kotlin's Intrinsics, RxKotlin, kotlin.text), or is one of the app's own
 * two helpers (S: a duration's text, P: dp to pixels).
 */
public final class j_2 {

   private j_2() {
   }

   public static void o(Object value, String name) {
      Intrinsics.checkNotNullParameter(value, name);
   }

   public static boolean d(Object first, Object second) {
      return Intrinsics.areEqual(first, second);
   }

   public static void j(Object value) {
      Intrinsics.checkNotNull(value);
   }

   public static void m(Object value, String expression) {
      Intrinsics.checkNotNullExpressionValue(value, expression);
   }

   public static void w0(String propertyName) {
      Intrinsics.throwUninitializedPropertyAccessException(propertyName);
   }

   public static Integer Q(String text) {
      return StringsKt.toIntOrNull(text);
   }

   public static <T> Disposable v0(Observable<T> observable, Function1<? super Throwable, Unit> onError, Function0<Unit> onComplete, Function1<? super T, Unit> onNext) {
      return SubscribersKt.subscribeBy(observable, onError, onComplete, onNext);
   }

   public static void e0(CompositeDisposable disposables, Disposable disposable) {
      DisposableKt.plusAssign(disposables, disposable);
   }

   /** A duration in seconds as the item views show it: "1h 5m", or "45m" under an hour. */
   public static String S(Integer seconds) {
      int minutes = seconds / 60;
      return minutes >= 60 ? (minutes / 60) + "h " + (minutes % 60) + "m" : minutes + "m";
   }

   /** Density-independent pixels to pixels on this device. */
   public static int P(int dp) {
      return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
   }
}
