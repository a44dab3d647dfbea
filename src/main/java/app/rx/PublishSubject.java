package app.rx;

import G7.d_2;

import T7.g_2;

import U7.c_2;

import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubject extends d_2 {
   /**
    * TERMINATED and EMPTY are distinct zero-length arrays; code tells them apart by identity,
    * never by length.
    */
   public static final SubjectSubscription[] TERMINATED = new SubjectSubscription[0];
   public static final SubjectSubscription[] EMPTY = new SubjectSubscription[0];
   public final AtomicReference subscribers = new AtomicReference(EMPTY);
   public Throwable error;

   @Override
   public final void b() {
      // A second racing call gets TERMINATED back from getAndSet, an empty array, so nobody is
      // signalled twice.
      if(this.subscribers.get() != TERMINATED) {
         SubjectSubscription[] current = (SubjectSubscription[])this.subscribers.getAndSet(TERMINATED);
         int count = current.length;

         for(int index = 0; index < count; ++index) {
            SubjectSubscription subscription = current[index];
            if(!subscription.get()) {
               subscription.downstream.b();
            }
         }

      }
   }

   @Override
   public final void d(c_2 disposable) {
      // Once terminated, anything handed in is disposed at once; before that it is ignored.
      if(this.subscribers.get() == TERMINATED) {
         disposable.a();
      }

   }

   @Override
   public final void e(Throwable throwable) {
      if(throwable == null) {
         throw g8.c_2.a("onError called with a null Throwable.");
      } else {
         g8.b_2 terminal = g8.c_2.a;
         if(this.subscribers.get() == TERMINATED) {
            m7.a_2.Q(throwable);
         } else {
            // error is stored before the swap, so a subscriber that then sees TERMINATED in k
            // finds it set.
            this.error = throwable;
            SubjectSubscription[] current = (SubjectSubscription[])this.subscribers.getAndSet(TERMINATED);
            int count = current.length;

            for(int index = 0; index < count; ++index) {
               SubjectSubscription subscription = current[index];
               // A disposed subscriber does not get the error; it goes to m7.a_2.Q instead, as a
               // late error does.
               if(subscription.get()) {
                  m7.a_2.Q(throwable);
               } else {
                  subscription.downstream.e(throwable);
               }
            }

         }
      }
   }

   @Override
   public final void h(Object value) {
      if(value == null) {
         throw g8.c_2.a("onNext called with a null value.");
      } else {
         g8.b_2 terminal = g8.c_2.a;
         // Works on a snapshot, so subscribers added during this loop miss this value.
         SubjectSubscription[] current = (SubjectSubscription[])this.subscribers.get();
         int count = current.length;

         for(int index = 0; index < count; ++index) {
            SubjectSubscription subscription = current[index];
            if(!subscription.get()) {
               subscription.downstream.h(value);
            }
         }

      }
   }

   @Override
   public final void k(g_2 observer) {
      SubjectSubscription subscription = new SubjectSubscription(observer, this);
      // The observer gets its handle before it is added, so it may dispose inside d; the check
      // after the swap then removes it.
      observer.d(subscription);

      SubjectSubscription[] current;
      while(true) {
         current = (SubjectSubscription[])this.subscribers.get();
         if(current == TERMINATED) {
            Throwable failure = this.error;
            if(failure != null) {
               observer.e(failure);
            } else {
               observer.b();
            }
            break;
         }

         int count = current.length;
         // Copy-on-write: a published array is never changed, so readers iterate it without
         // locking.
         SubjectSubscription[] updated = new SubjectSubscription[count + 1];
         System.arraycopy(current, 0, updated, 0, count);
         updated[count] = subscription;

         do {
            if(this.subscribers.compareAndSet(current, updated)) {
               if(subscription.get()) {
                  this.remove(subscription);
               }
               return;
            }
         } while(this.subscribers.get() == current);
      }

   }

   public final void remove(SubjectSubscription subscription) {
      while(true) {
         SubjectSubscription[] current = (SubjectSubscription[])this.subscribers.get();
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
         // A lone subscriber leaves the shared EMPTY, which keeps the identity checks valid.
         // Removing index 1 from [a, b, c] copies a, then c.
         if(count == 1) {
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
