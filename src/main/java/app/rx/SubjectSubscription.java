package app.rx;

import T7.g_2;

import U7.c_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SubjectSubscription extends AtomicBoolean implements c_2 {
   public final g_2 downstream;
   public final PublishSubject parent;

   public SubjectSubscription(g_2 downstream, PublishSubject parent) {
      this.downstream = downstream;
      this.parent = parent;
   }

   @Override
   public final void a() {
      // The flag flips only once, so the parent removes this subscription at most once.
      if(this.compareAndSet(false, true)) {
         this.parent.remove(this);
      }

   }
}
