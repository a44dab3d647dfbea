/*
 * A three-argument function whose behaviour is picked by the kind number fixed at construction,
 * with the stored argument read as a different type for each kind. Kind 0 treats the receiver as a
 * SkippableUpdater and the second argument as the current Composer. It materializes the stored
 * Modifier, then writes it and the composer's compound key hash into the node through NodeSetters.
 * Kind 1 builds a CallbackLambda from the third argument and the stored ResumeHandler. Any other
 * kind builds a DispatchLambda from the stored LockHandle and the second argument.
 */
package app.core;

import app.callbacks.CallbackLambda;
import app.coroutines.ResumeHandler;
import app.function.TriFunction;
import app.helpers.NodeHelpers;
import app.jvm.LambdaFunction;
import app.lang.Unit;
import app.lists.ListUtils;
import app.modifier.Modifier;
import app.node.NodeSetter;
import app.node.NodeSetters;
import app.runtime.Composer;
import app.runtime.ComposerImpl;
import app.runtime.SkippableUpdater;
import app.select.SelectInstance;
import app.sync.LockHandle;
import app.ui2.DispatchLambda;
import kotlin.jvm.internal.Intrinsics;

public final class LambdaFactory extends LambdaFunction implements TriFunction {

   public final int $kind;
   public final Object arg;

   public LambdaFactory(Object factory, int kind) {
      super(3);
      this.$kind = kind;
      this.arg = factory;
   }

   @Override
   public final Object apply(Object receiver, Object arg1, Object arg2) {
      LambdaFunction lambdaFactoryA;
      switch ($kind) {
         case 1:
            SelectInstance selectInstance = (SelectInstance) receiver;
            lambdaFactoryA = new CallbackLambda(8, arg2, (ResumeHandler) this.arg, selectInstance);
            return lambdaFactoryA;
         default:
            SelectInstance selectInstance2 = (SelectInstance) receiver;
            lambdaFactoryA = new DispatchLambda(19, (LockHandle) this.arg, arg1);
            return lambdaFactoryA;
         case 0:
            SkippableUpdater updater = (SkippableUpdater) receiver;
            Composer currentComposer = (Composer) arg1;
            ((Number) arg2).intValue();
            Object obj = this.arg;
            // The key hash is read from the current composer passed as the second argument, not
            // from the updater's composer used below.
            int greater = ((ComposerImpl) currentComposer).compoundKeyHash;
            Modifier materialized = ListUtils.materializeModifier(currentComposer, (Modifier) obj);
            Composer composer = updater.composer;
            ComposerImpl composerImpl = (ComposerImpl) composer;
            // Opens a replace group under a fixed key, and end(false) below closes it; both calls
            // must stay paired on every path through this case.
            composerImpl.startReplaceGroup(509942095);
            NodeHelpers.update(composerImpl, materialized, NodeSetters.setModifier);
            NodeSetter setKeyHash = NodeSetters.setKeyHash;
            boolean inserting = composerImpl.inserting;
            // Only store the key hash when inserting or when it changed
            if(inserting || !Intrinsics.areEqual(composerImpl.rememberedValue(), greater)) {
               // Remembering the hash before applying it means a later call with the same hash,
               // when not inserting, skips the setter.
               composerImpl.updateRememberedValue(greater);
               composerImpl.apply(greater, setKeyHash);
            }
            composerImpl.end(false);
            return Unit.INSTANCE;
      }
   }
}
