/*
 * RxJava predicate with two shared instances: kind 0 is true for a PlayNextInput with an empty
 * contentId, and any other kind is true for an empty List.
 */
package app.playback;

import java.util.List;

public final class EmptyCheck implements io.reactivex.rxjava3.functions.Predicate {
   public final int kind;
   public static final EmptyCheck EMPTY_CONTENT_ID = new EmptyCheck(0);
   public static final EmptyCheck EMPTY_LIST = new EmptyCheck(1);

   public EmptyCheck(int kind) {
      this.kind = kind;
   }

   @Override
   public final boolean test(Object value) {
      switch(this.kind) {
      case 0:
         // contentId must not be null here, or length() throws.
         return ((PlayNextInput)value).contentId.length() == 0;
      default:
         return ((List)value).isEmpty();
      }
   }
}
