/*
 * Saved state of a suspended ConfigReader.readConfigValue call; resuming stores the result and
 * calls readConfigValue again with itself.
 */
package app.playback;

import r8.e_2;

import t8.c_2;

public final class ContinuationC extends c_2 {
   public Object result;
   public int label;
   public final ConfigReader source;

   public ContinuationC(ConfigReader source, e_2 completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object r(Object result) {
      this.result = result;
      // Top bit of label flags the resumption.
      this.label |= Integer.MIN_VALUE;
      return this.source.readConfigValue(null, this);
   }
}
