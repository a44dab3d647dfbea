/*
 * ViewModel-scoped component that gives Hilt a map from each of fourteen view model classes to a
 * provider that builds it. Each provider is a SwitchingProvider2 carrying the AppComponent, this
 * component and a case index from 0 to 13, created once in the constructor. getHiltViewModelMap
 * pairs those holders with classes, so the index given to each holder must match the case in
 * SwitchingProvider2.get that constructs the keyed class. No class is registered for assisted
 * creation.
 */
package app.di;

import androidx.lifecycle.ViewModel;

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

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class FragmentComponent implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

   /**
    * Source of shared dependencies; each holder gets the same instance, and SwitchingProvider2
    * reads its provider fields.
    */
   public final AppComponent appComponent;
   public final SwitchingProvider2 provider00Holder;
   public final SwitchingProvider2 provider01Holder;
   public final SwitchingProvider2 provider02Holder;
   public final SwitchingProvider2 provider03Holder;
   public final SwitchingProvider2 provider04Holder;
   public final SwitchingProvider2 provider05Holder;
   public final SwitchingProvider2 provider06Holder;
   public final SwitchingProvider2 provider07Holder;
   public final SwitchingProvider2 provider08Holder;
   public final SwitchingProvider2 provider09Holder;
   public final SwitchingProvider2 provider10Holder;
   public final SwitchingProvider2 provider11Holder;
   public final SwitchingProvider2 provider12Holder;
   public final SwitchingProvider2 provider13Holder;

   public FragmentComponent(AppComponent c, ScopeComponent s) {
      super();
      this.appComponent = c;
      // Holder n is given case n, so provider00Holder builds through case 0, which constructs
      // AccountDetailsViewModel.
      SwitchingProvider2 providerHolder = new SwitchingProvider2(c, this, 0);
      this.provider00Holder = providerHolder;
      SwitchingProvider2 providerHolder2 = new SwitchingProvider2(c, this, 1);
      this.provider01Holder = providerHolder2;
      SwitchingProvider2 providerHolder3 = new SwitchingProvider2(c, this, 2);
      this.provider02Holder = providerHolder3;
      SwitchingProvider2 providerHolder4 = new SwitchingProvider2(c, this, 3);
      this.provider03Holder = providerHolder4;
      SwitchingProvider2 providerHolder5 = new SwitchingProvider2(c, this, 4);
      this.provider04Holder = providerHolder5;
      SwitchingProvider2 providerHolder6 = new SwitchingProvider2(c, this, 5);
      this.provider05Holder = providerHolder6;
      SwitchingProvider2 providerHolder7 = new SwitchingProvider2(c, this, 6);
      this.provider06Holder = providerHolder7;
      SwitchingProvider2 providerHolder8 = new SwitchingProvider2(c, this, 7);
      this.provider07Holder = providerHolder8;
      SwitchingProvider2 providerHolder9 = new SwitchingProvider2(c, this, 8);
      this.provider08Holder = providerHolder9;
      SwitchingProvider2 providerHolder10 = new SwitchingProvider2(c, this, 9);
      this.provider09Holder = providerHolder10;
      SwitchingProvider2 providerHolder11 = new SwitchingProvider2(c, this, 10);
      this.provider10Holder = providerHolder11;
      SwitchingProvider2 providerHolder12 = new SwitchingProvider2(c, this, 11);
      this.provider11Holder = providerHolder12;
      SwitchingProvider2 providerHolder13 = new SwitchingProvider2(c, this, 12);
      this.provider12Holder = providerHolder13;
      SwitchingProvider2 providerHolder14 = new SwitchingProvider2(c, this, 13);
      this.provider13Holder = providerHolder14;
   }

   @Override
   public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      // The capacity of 14 matches the number of puts below.
      MapBuilder<Class<?>, Provider<ViewModel>> b = MapBuilder.newMapBuilder(14);
      // Key and case must agree. For example, ActionsViewModel maps to provider01Holder, whose
      // case 1 constructs ActionsViewModel, and every key below follows the same index order up to
      // VideoViewModel at 13.
      b.put(AccountDetailsViewModel.class, (Provider) this.provider00Holder);
      b.put(ActionsViewModel.class, (Provider) this.provider01Holder);
      b.put(ChangePasswordViewModel.class, (Provider) this.provider02Holder);
      b.put(AuthViewModel.class, (Provider) this.provider03Holder);
      b.put(FetchViewModel.class, (Provider) this.provider04Holder);
      b.put(HomeViewModel2.class, (Provider) this.provider05Holder);
      b.put(MediaViewModel.class, (Provider) this.provider06Holder);
      b.put(PageViewModel.class, (Provider) this.provider07Holder);
      b.put(DayViewModel.class, (Provider) this.provider08Holder);
      b.put(HomeViewModel.class, (Provider) this.provider09Holder);
      b.put(UiStateHolder.class, (Provider) this.provider10Holder);
      b.put(SearchViewModel.class, (Provider) this.provider11Holder);
      b.put(LoginViewModel.class, (Provider) this.provider12Holder);
      b.put(VideoViewModel.class, (Provider) this.provider13Holder);
      // A new map is built on each call, but the providers in it are the same holder instances
      // made in the constructor.
      return b.build();
   }

   @Override
   public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Returns an empty map because no view model here is registered for assisted creation.
      return Collections.emptyMap();
   }
}
