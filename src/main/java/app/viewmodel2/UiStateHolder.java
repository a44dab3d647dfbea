package app.viewmodel2;

import app.flow.Flows;
import app.flow.MutableFlowState;

public final class UiStateHolder extends BaseViewModel {
   public final MutableFlowState primaryState;
   public final MutableFlowState primaryFlow;
   public final MutableFlowState secondaryState;
   public final MutableFlowState secondaryFlow;

   public UiStateHolder() {
      super();
      this.primaryState = Flows.mutableOf(null);
      // Each flow is the same object as its state and is not a copy. Both start at null.
      this.primaryFlow = this.primaryState;
      this.secondaryState = Flows.mutableOf(null);
      this.secondaryFlow = this.secondaryState;
   }
}
