/*
 * Holds a paused ConfigReader.readConfigValue call; r keeps the resumed value and calls
 * readConfigValue again with itself.
 */
package app.playback;

import r8.e_2;

import t8.c_2;

public final class ContinuationG extends c_2 {
   public Object result;
   public int label;
   public final ConfigReader source;

   public ContinuationG(ConfigReader source, e_2 completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object r(Object result) {
      this.result = result;
      // The top label bit marks the resumed call.
      this.label |= Integer.MIN_VALUE;
      return this.source.readConfigValue(null, this);
   }
}
