/*
 * Supplies Hilt's component managers with one builder per injection level. Each builder holds the
 * parent components it was given, and its build() makes the child component from them. Every
 * setter that Hilt calls before build() returns the builder without keeping its argument, so no
 * built component receives the holder, activity, fragment, service, handle or lifecycle object.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * The builders that Hilt's component managers ask the components for; each builds the component
 * one level down: app -> retained scope -> activity -> fragment, and the view-model component.
 */
public final class ComponentBuilders {

   /**
    * Only groups the nested builders, so it is never instantiated.
    */
   private ComponentBuilders() {
   }

   /** Builds the activity-retained component from the app component. */
   public static final class Retained implements ActivityRetainedComponentBuilder {
      public final AppComponent appComponent;

      public Retained(AppComponent appComponent) {
         this.appComponent = appComponent;
      }

      @Override
      public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
         // The saved-state holder is dropped; the retained component, a ScopeComponent, is built
         // from appComponent alone.
         return this;
      }

      @Override
      public ActivityRetainedComponent build() {
         return new ScopeComponent(this.appComponent);
      }
   }

   /** Builds an activity's component under its retained component. */
   public static final class Activity implements ActivityComponentBuilder {
      public final AppComponent appComponent;
      public final ScopeComponent scopeComponent;

      public Activity(AppComponent appComponent, ScopeComponent scopeComponent) {
         this.appComponent = appComponent;
         this.scopeComponent = scopeComponent;
      }

      @Override
      public ActivityComponentBuilder activity(android.app.Activity activity) {
         return this;
      }

      @Override
      public ActivityComponent build() {
         // The activity component is a MessagingModule made from the app and retained components;
         // the activity passed to activity() is not among them.
         return new MessagingModule(this.appComponent, this.scopeComponent);
      }
   }

   /** Builds a fragment's component under its activity's component. */
   public static final class Fragment implements FragmentComponentBuilder {
      public final AppComponent appComponent;
      public final ScopeComponent scopeComponent;
      public final MessagingModule messagingModule;

      public Fragment(AppComponent appComponent, ScopeComponent scopeComponent, MessagingModule messagingModule) {
         this.appComponent = appComponent;
         this.scopeComponent = scopeComponent;
         this.messagingModule = messagingModule;
      }

      @Override
      public FragmentComponentBuilder fragment(androidx.fragment.app.Fragment fragment) {
         return this;
      }

      @Override
      public dagger.hilt.android.components.FragmentComponent build() {
         // The fragment component is a ServiceComponent and takes all three ancestors: the app,
         // retained and activity components.
         return new ServiceComponent(this.appComponent, this.scopeComponent, this.messagingModule);
      }
   }

   /** Builds a service's component (the playback service's and the media receiver's injector). */
   public static final class Service implements ServiceComponentBuilder {
      public final AppComponent appComponent;

      public Service(AppComponent appComponent) {
         this.appComponent = appComponent;
      }

      @Override
      public ServiceComponentBuilder service(android.app.Service service) {
         return this;
      }

      @Override
      public dagger.hilt.android.components.ServiceComponent build() {
         // The service component is a ReceiverComponent and depends only on the app component,
         // with no retained or activity level between them.
         return new ReceiverComponent(this.appComponent);
      }
   }

   /** Builds the view-model component that creates the Hilt view models. */
   public static final class ViewModel implements ViewModelComponentBuilder {
      /**
       * Unlike the other builders, these fields are public and set by no constructor, so whoever
       * creates this builder must assign both before build(), or nulls are passed to the
       * component.
       */
      public AppComponent appComponent;
      public ScopeComponent scopeComponent;

      @Override
      public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
         return this;
      }

      @Override
      public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
         return this;
      }

      @Override
      public ViewModelComponent build() {
         // The view-model component is a FragmentComponent made from the app and retained
         // components, the same pair the Activity builder takes.
         return new FragmentComponent(this.appComponent, this.scopeComponent);
      }
   }
}
