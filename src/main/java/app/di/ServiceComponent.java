package app.di;

import app.generated.GeneratedComponent;
import app.home.AboutFragmentComponent;
import app.home.AccountFragmentComponent;
import app.home.BrowseFragmentComponent;
import app.home.CategoryFragmentComponent;
import app.home.ChangePasswordFragmentComponent;
import app.home.DownloadsFragmentComponent;
import app.home.HomeFragmentComponent;
import app.home.LibraryFragmentComponent;
import app.home.MediaFragmentComponent;
import app.home.PageFragmentComponent;
import app.home.ScheduleFragmentComponent;
import app.home.SearchFragmentComponent;
import app.home.SignInFragmentComponent;
import app.home.SignInRequiredFragmentComponent;
import app.modules.FragmentScopeComponent;

/**
 * Fragment-scope component that implements every listed fragment's injector interface, so one
 * instance serves all of them.
 */
public final class ServiceComponent implements FragmentScopeComponent, GeneratedComponent, AboutFragmentComponent, AccountFragmentComponent, BrowseFragmentComponent, CategoryFragmentComponent, ChangePasswordFragmentComponent, DownloadsFragmentComponent, HomeFragmentComponent, LibraryFragmentComponent, MediaFragmentComponent, PageFragmentComponent, ScheduleFragmentComponent, SearchFragmentComponent, SignInFragmentComponent, SignInRequiredFragmentComponent {

   public final AppComponent appComponent;
   /**
    * Activity-level component this fragment component was created under.
    */
   public final MessagingModule messagingModule;

   public ServiceComponent(AppComponent c, ScopeComponent s, MessagingModule m) {
      super();
      this.appComponent = c;
      this.messagingModule = m;
   }
}
