/*
 * Wraps an upstream flow and, when collected, hands the downstream collector, the upstream and the
 * continuation to FlowMaps.collectMapped. kind is the only thing that varies, and it picks which
 * mapping collectMapped applies. The method passes back the suspension marker unchanged, so the
 * caller can suspend and resume. When the call does not suspend, the method returns the value held
 * in unit instead of whatever collectMapped produced. One instance per kind can be built over any
 * upstream; both fields are final, so an instance always maps the same way.
 */
package app.playback;

import N8.f_2;
import N8.g_2;

import app.flows.FlowMaps;

import r8.e_2;

import s8.a_2;

public final class IndexedCollector implements f_2 {
   /**
    * Indexes 0 through 22 are passed on as they are; any other value, negatives and numbers above
    * 22 included, reaches collectMapped as 23.
    */
   public final int kind;
   public final f_2 upstream;

   public IndexedCollector(f_2 upstream, int kind) {
      this.kind = kind;
      this.upstream = upstream;
   }

   @Override
   public final Object g(g_2 collector, e_2 continuation) {
      // The value returned on normal completion; the outcome of collectMapped is dropped except
      // when it is the suspension marker.
      Object unit = n8.m_2.a;
      f_2 source = this.upstream;
      // Each kind selects its own mapping of the upstream values
      switch(this.kind) {
      case 0: {
         Object outcome = FlowMaps.collectMapped(collector, 0, source, continuation);
         // Passing COROUTINE_SUSPENDED back up unchanged lets the caller suspend; any other
         // outcome means collection has finished.
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 1: {
         Object outcome = FlowMaps.collectMapped(collector, 1, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 2: {
         Object outcome = FlowMaps.collectMapped(collector, 2, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 3: {
         Object outcome = FlowMaps.collectMapped(collector, 3, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 4: {
         Object outcome = FlowMaps.collectMapped(collector, 4, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 5: {
         Object outcome = FlowMaps.collectMapped(collector, 5, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 6: {
         Object outcome = FlowMaps.collectMapped(collector, 6, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 7: {
         Object outcome = FlowMaps.collectMapped(collector, 7, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 8: {
         Object outcome = FlowMaps.collectMapped(collector, 8, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 9: {
         Object outcome = FlowMaps.collectMapped(collector, 9, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 10: {
         Object outcome = FlowMaps.collectMapped(collector, 10, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 11: {
         Object outcome = FlowMaps.collectMapped(collector, 11, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 12: {
         Object outcome = FlowMaps.collectMapped(collector, 12, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 13: {
         Object outcome = FlowMaps.collectMapped(collector, 13, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 14: {
         Object outcome = FlowMaps.collectMapped(collector, 14, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 15: {
         Object outcome = FlowMaps.collectMapped(collector, 15, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 16: {
         Object outcome = FlowMaps.collectMapped(collector, 16, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 17: {
         Object outcome = FlowMaps.collectMapped(collector, 17, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 18: {
         Object outcome = FlowMaps.collectMapped(collector, 18, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 19: {
         Object outcome = FlowMaps.collectMapped(collector, 19, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 20: {
         Object outcome = FlowMaps.collectMapped(collector, 20, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 21: {
         Object outcome = FlowMaps.collectMapped(collector, 21, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      case 22: {
         Object outcome = FlowMaps.collectMapped(collector, 22, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      default: {
         // default covers every kind outside 0 to 22, and each of them maps with index 23.
         Object outcome = FlowMaps.collectMapped(collector, 23, source, continuation);
         return outcome == a_2.COROUTINE_SUSPENDED ? outcome : unit;
      }
      }
   }
}
