/*
 * Activity-level component that also acts as injector for two activity types. It keeps the
 * AppComponent and ScopeComponent it was created with and passes both on: to view model factory
 * setup through a ComponentBuilders.ViewModel, and to fragment components through
 * ComponentBuilders.Fragment together with itself. getHiltInternalFactoryFactory lists the view
 * model classes Hilt may create for this activity.
 */
package app.di;

import app.cast2.CastActivityInjector;
import app.cast2.MainActivityInjector;
import app.viewmodel2.AccountDetailsViewModel;
import app.viewmodel2.ActionsViewModel;
import app.viewmodel2.AuthViewModel;
import app.viewmodel2.ChangePasswordViewModel;
import app.viewmodel2.DayViewModel;
import app.viewmodel2.FetchViewModel;
import app.viewmodel2.HomeViewModel;
import app.viewmodel2.HomeViewModel2;
import app.viewmodel2.LoginViewModel;
import app.viewmodel2.MediaViewModel;
import app.viewmodel2.PageViewModel;
import app.viewmodel2.SearchViewModel;
import app.viewmodel2.UiStateHolder;
import app.viewmodel2.VideoViewModel;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.MapBuilder;

import java.util.Map;

public final class MessagingModule implements ActivityComponent, GeneratedComponent, CastActivityInjector, MainActivityInjector, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint {

   public final AppComponent appComponent;
   public final ScopeComponent scopeComponent;
   /**
    * Set to this instance before the other fields are assigned.
    */
   public final MessagingModule self;

   public MessagingModule(AppComponent c, ScopeComponent s) {
      MessagingModule messagingModule = this;
      this.self = messagingModule;
      this.appComponent = c;
      this.scopeComponent = s;
   }

   @Override
   public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Keys of the view models this activity may create
      MapBuilder<Class<?>, Boolean> b = MapBuilder.newMapBuilder(14);
      // Every key gets the same value, true.
      Boolean bT = true;
      // These fourteen classes are the same ones keyed in FragmentComponent.getHiltViewModelMap,
      // in the same order.
      b.put(AccountDetailsViewModel.class, bT);
      b.put(ActionsViewModel.class, bT);
      b.put(ChangePasswordViewModel.class, bT);
      b.put(AuthViewModel.class, bT);
      b.put(FetchViewModel.class, bT);
      b.put(HomeViewModel2.class, bT);
      b.put(MediaViewModel.class, bT);
      b.put(PageViewModel.class, bT);
      b.put(DayViewModel.class, bT);
      b.put(HomeViewModel.class, bT);
      b.put(UiStateHolder.class, bT);
      b.put(SearchViewModel.class, bT);
      b.put(LoginViewModel.class, bT);
      b.put(VideoViewModel.class, bT);
      Map<Class<?>, Boolean> map = b.build();
      // The builder is filled by direct field assignment after construction, not through its
      // constructor.
      ComponentBuilders.ViewModel e = new ComponentBuilders.ViewModel();
      e.appComponent = this.appComponent;
      e.scopeComponent = this.scopeComponent;
      // A new map and a new factory are built on every call.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(map, e);
   }

   @Override
   public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes itself so the fragment component can reach this activity; ServiceComponent stores
      // it and forwards its factory request here.
      return new ComponentBuilders.Fragment(this.appComponent, this.scopeComponent, this);
   }
}
