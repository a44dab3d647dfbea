/*
 * State object for a paused MappingCollector.emit call; resuming records the result and calls emit
 * once more, passing this object.
 */
package app.playback;

import app.collectors.MappingCollector;

import r8.e_2;

import t8.c_2;

public final class ContinuationF extends c_2 {
   public Object result;
   public int label;
   public final MappingCollector source;

   public ContinuationF(MappingCollector source, e_2 completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object r(Object result) {
      this.result = result;
      // Setting the top bit of label tells emit this is a resumption.
      this.label |= Integer.MIN_VALUE;
      return this.source.emit(null, this);
   }
}
