package app.viewmodel2;

/**
 * Carries no state and keeps identity equality. Each sentinel matches only itself, and any new
 * SimpleAction never equals one of them.
 */
public final class SimpleAction implements PlayerEvent {
   public static final SimpleAction sentinelA;
   public static final SimpleAction sentinelB;
   public static final SimpleAction sentinelC;
   public static final SimpleAction sentinelD;
   public static final SimpleAction sentinelE;
   public static final SimpleAction sentinelF;
   public static final SimpleAction sentinelG;
   public static final SimpleAction sentinelH;
   public static final SimpleAction sentinelI;
   public static final SimpleAction sentinelJ;
   public static final SimpleAction sentinelK;
   public static final SimpleAction sentinelL;
   public static final SimpleAction sentinelM;

   static {
      // Created once when the class is initialised, so every reference to a sentinel is the same
      // object.
      sentinelA = new SimpleAction();
      sentinelB = new SimpleAction();
      sentinelC = new SimpleAction();
      sentinelD = new SimpleAction();
      sentinelE = new SimpleAction();
      sentinelF = new SimpleAction();
      sentinelG = new SimpleAction();
      sentinelH = new SimpleAction();
      sentinelI = new SimpleAction();
      sentinelJ = new SimpleAction();
      sentinelK = new SimpleAction();
      sentinelL = new SimpleAction();
      sentinelM = new SimpleAction();
   }
}
