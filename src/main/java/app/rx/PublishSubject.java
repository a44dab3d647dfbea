/*
 * Publish subject for RxJava that keeps its observers in an immutable array inside an
 * AtomicReference, with no locking. Adding or removing an observer builds a new array and swaps it
 * in with compareAndSet, retrying on a race. onNext sends each value to every observer in the
 * array it reads, skipping disposed ones. onError and onComplete swap in TERMINATED once and
 * deliver the end signal. A subscriber that arrives after that gets the stored error, or
 * completion, straight away. Each observer's SubjectSubscription carries its disposed flag and
 * calls remove.
 */
package app.rx;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubject extends Subject {
   /**
    * Both sentinels are zero-length but compared by identity, so they must stay separate
    * instances; a terminated subject reports no observers.
    */
   public static final SubjectSubscription[] TERMINATED = new SubjectSubscription[0];
   public static final SubjectSubscription[] EMPTY = new SubjectSubscription[0];
   public final AtomicReference subscribers = new AtomicReference(EMPTY);
   /**
    * Written before the swap to TERMINATED and read only after it is seen, so a null here means
    * normal completion.
    */
   public Throwable error;

   @Override
   public final void onComplete() {
      if(this.subscribers.get() != TERMINATED) {
         // getAndSet returns the array that was replaced; if two calls race past the check, the
         // second gets TERMINATED back, which is empty, so no observer is completed twice.
         SubjectSubscription[] current = (SubjectSubscription[])this.subscribers.getAndSet(TERMINATED);
         int count = current.length;

         for(int index = 0; index < count; ++index) {
            SubjectSubscription subscription = current[index];
            if(!subscription.get()) {
               subscription.downstream.onComplete();
            }
         }

      }
   }

   @Override
   public final void onSubscribe(Disposable disposable) {
      // The subject keeps no upstream handle; it only disposes one that arrives after termination.
      if(this.subscribers.get() == TERMINATED) {
         disposable.dispose();
      }

   }

   @Override
   public final void onError(Throwable throwable) {
      if(throwable == null) {
         throw ExceptionHelper.createNullPointerException("onError called with a null Throwable.");
      } else {
         if(this.subscribers.get() == TERMINATED) {
            // An error after termination has no observers to reach, so it goes to
            // RxJavaPlugins.onError.
            RxJavaPlugins.onError(throwable);
         } else {
            // error is stored before the swap, so a subscriber that then sees TERMINATED in subscribeActual
            // finds it set.
            this.error = throwable;
            SubjectSubscription[] current = (SubjectSubscription[])this.subscribers.getAndSet(TERMINATED);
            int count = current.length;

            for(int index = 0; index < count; ++index) {
               SubjectSubscription subscription = current[index];
               // A disposed subscriber does not get the error; it goes to RxJavaPlugins.onError instead, as a
               // late error does.
               if(subscription.get()) {
                  RxJavaPlugins.onError(throwable);
               } else {
                  subscription.downstream.onError(throwable);
               }
            }

         }
      }
   }

   @Override
   public final void onNext(Object value) {
      if(value == null) {
         throw ExceptionHelper.createNullPointerException("onNext called with a null value.");
      } else {
         // Works on one snapshot: an observer added during the loop misses this value, and one
         // disposed before its turn is skipped.
         SubjectSubscription[] current = (SubjectSubscription[])this.subscribers.get();
         int count = current.length;

         for(int index = 0; index < count; ++index) {
            SubjectSubscription subscription = current[index];
            if(!subscription.get()) {
               subscription.downstream.onNext(value);
            }
         }

      }
   }

   @Override
   public final void subscribeActual(Observer observer) {
      SubjectSubscription subscription = new SubjectSubscription(observer, this);
      // The observer gets its handle before it is added, so it may dispose inside onSubscribe; the check
      // after the swap then removes it.
      observer.onSubscribe(subscription);

      SubjectSubscription[] current;
      while(true) {
         current = (SubjectSubscription[])this.subscribers.get();
         // Once terminated, the new observer is not added; it just gets the stored error or
         // completion.
         if(current == TERMINATED) {
            Throwable failure = this.error;
            if(failure != null) {
               observer.onError(failure);
            } else {
               observer.onComplete();
            }
            break;
         }

         int count = current.length;
         // Copy-on-write: [s1, s2] becomes a new array [s1, s2, s], and the old array is never
         // changed, so readers looping over it are unaffected.
         SubjectSubscription[] updated = new SubjectSubscription[count + 1];
         System.arraycopy(current, 0, updated, 0, count);
         updated[count] = subscription;

         do {
            // If the swap fails while the reference still equals current, it is retried; once the
            // reference has changed, the outer loop reads it again and rebuilds.
            if(this.subscribers.compareAndSet(current, updated)) {
               // Covers disposal that happened before the add took effect, inside onSubscribe or
               // during the swap.
               if(subscription.get()) {
                  this.remove(subscription);
               }
               return;
            }
         } while(this.subscribers.get() == current);
      }

   }

   @Override
   public final boolean hasObservers() {
      return ((SubjectSubscription[])this.subscribers.get()).length != 0;
   }

   @Override
   public final boolean hasThrowable() {
      return this.subscribers.get() == TERMINATED && this.error != null;
   }

   @Override
   public final boolean hasComplete() {
      return this.subscribers.get() == TERMINATED && this.error == null;
   }

   @Override
   public final Throwable getThrowable() {
      return this.subscribers.get() == TERMINATED ? this.error : null;
   }

   /**
    * Removes one subscription with the same copy-and-swap retry as subscribeActual. Removing b
    * from [a, b, c] finds index 1, copies [a] and then [c], and swaps in [a, c].
    */
   public final void remove(SubjectSubscription subscription) {
      while(true) {
         SubjectSubscription[] current = (SubjectSubscription[])this.subscribers.get();
         // A terminated or empty array, or a subscription not found, leaves the subscribers
         // unchanged.
         if(current == TERMINATED) {
            return;
         }

         if(current == EMPTY) {
            return;
         }

         int count = current.length;
         int index = 0;

         while(true) {
            if(index >= count) {
               index = -1;
               break;
            }

            if(current[index] == subscription) {
               break;
            }

            ++index;
         }

         if(index < 0) {
            return;
         }

         SubjectSubscription[] updated;
         if(count == 1) {
            // Dropping the last observer swaps in the shared EMPTY instance instead of a new
            // zero-length array.
            updated = EMPTY;
         } else {
            updated = new SubjectSubscription[count - 1];
            System.arraycopy(current, 0, updated, 0, index);
            System.arraycopy(current, index + 1, updated, index, count - index - 1);
         }

         do {
            if(this.subscribers.compareAndSet(current, updated)) {
               return;
            }
         } while(this.subscribers.get() == current);
      }
   }
}
