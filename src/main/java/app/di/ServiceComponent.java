/*
 * Fragment-level component that keeps the AppComponent and its parent activity component, and
 * implements the injector interfaces of ten fragment types. It builds no view model factory of its
 * own. getHiltInternalFactoryFactory forwards to the activity component, so a fragment gets the
 * same view model classes as its activity.
 */
package app.di;

import app.home.ChangePasswordFragmentComponent;
import app.home.CustomFragmentInjector;
import app.home.DownloadListFragmentComponent;
import app.home.ItemFragmentInjector;
import app.home.PlayerFragmentComponent;
import app.home.SearchResultsFragmentComponent;
import app.home.SettingsFragmentComponent;
import app.home.PageFragmentComponent;
import app.home.SignInFragmentComponent;
import app.home.SignInRequiredFragmentComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public final class ServiceComponent implements dagger.hilt.android.components.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, ChangePasswordFragmentComponent, PageFragmentComponent, SignInFragmentComponent, SignInRequiredFragmentComponent, CustomFragmentInjector, DownloadListFragmentComponent, ItemFragmentInjector, PlayerFragmentComponent, SearchResultsFragmentComponent, SettingsFragmentComponent {

   public final AppComponent appComponent;
   public final MessagingModule messagingModule;

   public ServiceComponent(AppComponent c, ScopeComponent s, MessagingModule m) {
      super();
      this.appComponent = c;
      // The ScopeComponent argument is not kept; the activity component is the only path to view
      // model setup.
      this.messagingModule = m;
   }

   @Override
   public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call yields a new factory, because MessagingModule builds one per call.
      return this.messagingModule.getHiltInternalFactoryFactory();
   }
}
