/*
 * Per-observer handle for PublishSubject: the inherited boolean is the disposed flag, and dispose
 * takes the observer out of its parent's array.
 */
package app.rx;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SubjectSubscription extends AtomicBoolean implements Disposable {
   public final Observer downstream;
   public final PublishSubject parent;

   public SubjectSubscription(Observer downstream, PublishSubject parent) {
      this.downstream = downstream;
      this.parent = parent;
   }

   @Override
   public final void dispose() {
      // compareAndSet lets only the first dispose call go on to remove; later calls do nothing.
      if(this.compareAndSet(false, true)) {
         this.parent.remove(this);
      }

   }

   @Override
   public final boolean isDisposed() {
      // true once dispose has run; onNext and onComplete skip observers in that state.
      return this.get();
   }
}
