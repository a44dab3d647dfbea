/*
 * Thirteen payload-free PlayerEvent constants, each its own instance created once in the static
 * initializer. equals is not overridden, so events are told apart by reference: compare with ==
 * against these fields. A newly constructed SimpleAction matches none of them.
 */
package app.viewmodel2;

public final class SimpleAction implements PlayerEvent {
   public static final SimpleAction toggleInfo;
   public static final SimpleAction toggleNextItems;
   public static final SimpleAction restart;
   public static final SimpleAction goIdle;
   public static final SimpleAction dismissUpNext;
   public static final SimpleAction toggleRating;
   public static final SimpleAction dismiss;
   public static final SimpleAction showSecondary;
   public static final SimpleAction showTertiary;
   public static final SimpleAction showQuinary;
   public static final SimpleAction showPrimary;
   public static final SimpleAction showQuaternary;
   public static final SimpleAction resetScreen;

   static {
      // Each field gets a separate instance, and that identity is all that distinguishes the
      // events.
      toggleInfo = new SimpleAction();
      toggleNextItems = new SimpleAction();
      restart = new SimpleAction();
      goIdle = new SimpleAction();
      dismissUpNext = new SimpleAction();
      toggleRating = new SimpleAction();
      dismiss = new SimpleAction();
      showSecondary = new SimpleAction();
      showTertiary = new SimpleAction();
      showQuinary = new SimpleAction();
      showPrimary = new SimpleAction();
      showQuaternary = new SimpleAction();
      resetScreen = new SimpleAction();
   }
}
