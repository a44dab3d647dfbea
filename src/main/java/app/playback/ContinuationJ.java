/*
 * Keeps the state of a suspended MappingCollector.emit; when resumed, it records the result and
 * calls emit again with itself.
 */
package app.playback;

import app.collectors.MappingCollector;

import r8.e_2;

import t8.c_2;

public final class ContinuationJ extends c_2 {
   public Object result;
   public int label;
   public final MappingCollector source;

   public ContinuationJ(MappingCollector source, e_2 completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object r(Object result) {
      this.result = result;
      // The top bit of label marks this as a resumption.
      this.label |= Integer.MIN_VALUE;
      return this.source.emit(null, this);
   }
}
