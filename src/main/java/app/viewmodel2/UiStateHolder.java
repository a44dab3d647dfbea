/*
 * View model holding two MutableStateFlow values, both starting as null. Each flow field refers to
 * the same object as its state field, so a write through either is seen by collectors of both.
 */
package app.viewmodel2;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class UiStateHolder extends BaseViewModel {
   public final MutableStateFlow primaryState;
   public final MutableStateFlow primaryFlow;
   public final MutableStateFlow secondaryState;
   public final MutableStateFlow secondaryFlow;

   public UiStateHolder() {
      super();
      this.primaryState = StateFlowKt.MutableStateFlow(null);
      this.primaryFlow = this.primaryState;
      this.secondaryState = StateFlowKt.MutableStateFlow(null);
      this.secondaryFlow = this.secondaryState;
   }
}
