package app.di;

import app.cast2.CastActivityInjector;
import app.cast2.MainActivityInjector;
import app.collect.ReadOnlyMap;
import app.generated.GeneratedComponent;
import app.installation.ItemTextKt;
import app.managers.FragmentBuilderEntryPoint;
import app.managers.ViewBuilderEntryPoint;
import app.modules.ActivityScopeComponent;
import app.providers.KeyedMap;
import app.sheet.SideSheetCallback;

import com.google.android.gms.internal.cast.t_2;

/**
 * Activity-level component that keeps references to the app and scope components it was built
 * from.
 */
public final class MessagingModule implements ActivityScopeComponent, FragmentBuilderEntryPoint, ViewBuilderEntryPoint, GeneratedComponent, CastActivityInjector, MainActivityInjector {

   public final AppComponent appComponent;
   public final ScopeComponent scopeComponent;
   public final MessagingModule self;

   public MessagingModule(AppComponent c, ScopeComponent s) {
      MessagingModule messagingModule = this;
      this.self = messagingModule;
      this.appComponent = c;
      this.scopeComponent = s;
   }

   public t_2 buildMessagingService() {
      // Rejects a negative expected size before the builder is created with the same count of 14.
      ItemTextKt.checkNonNegative(14, "expectedSize");
      // Class-name keys of the view models this activity may create
      SideSheetCallback b = new SideSheetCallback(14);
      Boolean bT = true;
      b.put("B9.e", bT);
      b.put("B9.l", bT);
      b.put("B9.o", bT);
      b.put("B9.q", bT);
      b.put("B9.v", bT);
      b.put("B9.x", bT);
      b.put("B9.z", bT);
      b.put("B9.K", bT);
      b.put("B9.O", bT);
      b.put("B9.T", bT);
      b.put("B9.U", bT);
      b.put("B9.W", bT);
      b.put("B9.Z", bT);
      b.put("B9.l0", bT);
      ReadOnlyMap map = b.build();
      KeyedMap keyedMap = new KeyedMap(map);
      // Holds the app and scope components and is passed below together with the key map.
      com.google.firebase.messaging.t_2 e = new com.google.firebase.messaging.t_2();
      e.d = this.appComponent;
      e.e = this.scopeComponent;
      t_2 invoke = new t_2(17, keyedMap, e);
      return invoke;
   }
}
