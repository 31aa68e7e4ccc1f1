/*
 * Declares the app's dependency-injection component tree. SingletonC is the root, and each builder
 * module installed in a component names one child: SingletonC holds ActivityRetainedC and
 * ServiceC, ActivityRetainedC holds ActivityC and ViewModelC, ActivityC holds FragmentC and ViewC,
 * and FragmentC holds ViewWithFragmentC. Each component's supertypes add the injection methods for
 * its Android classes. They also add the entry points through which Hilt's component managers
 * fetch child builders. A child can only be built from an existing parent, so a fragment's
 * component comes from its activity's component.
 */
package com.ralvalor.linguistica.member;

import com.ralvalor.linguistica.member.media.MediaService_GeneratedInjector;
import com.ralvalor.linguistica.member.services.DolbyService_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.LauncherFragment_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.MainFragment_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.announcements.AnnouncementsFragment_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.announcements.AnnouncementsViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.components.ErrorView_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.components.TooltipView_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.episode.EpisodeFragmentViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.episode.EpisodeFragment_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.episode.PdfFragmentViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.episode.PdfFragment_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.home.FilterFragmentViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.home.FilterFragment_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.home.HomeFragment_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.landing.LandingFragmentViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.landing.LandingFragment_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.login.LoginFragmentViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.login.LoginFragment_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.options.OptionsFragmentViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.options.OptionsFragment_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.options.TooltipDialogViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.options.TooltipDialog_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistDownloadDialogViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistDownloadDialog_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistFragmentViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistFragment_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListDialogViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListDialog_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListFragmentViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListFragment_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.rooms.ProfileDialogViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.rooms.ProfileDialog_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.rooms.RoomConditionDialogViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.rooms.RoomConditionDialog_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.rooms.RoomDetailDialogViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.rooms.RoomDetailDialog_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.rooms.RoomEditDialogViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.rooms.RoomEditDialog_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.rooms.RoomInstructionDialog_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.rooms.RoomListAllFragment_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.rooms.RoomListMyFragment_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.rooms.RoomListViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.rooms.RoomListWorkshopsFragment_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.rooms.RoomLiveFragmentViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.rooms.RoomLiveFragment_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.rooms.RoomsFragmentViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.rooms.RoomsFragment_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.segment.SegmentContentView_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.segment.SegmentFragmentViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.segment.SegmentFragment_GeneratedInjector;
import com.ralvalor.linguistica.member.ui.strip.StripFragmentViewModel_HiltModules;
import com.ralvalor.linguistica.member.ui.strip.StripFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a holder for the nested component and module types; it keeps no state.
 */
public final class App_HiltComponents {
  /**
   * Private and empty, so the holder cannot be instantiated; only its nested types are used.
   */
  private App_HiltComponents() {
  }

  /**
   * Leaf of the tree: its builder module is installed only in FragmentC, so this component exists
   * only under a fragment's component and sees that fragment's bindings. It lists no app injector
   * interfaces, so it adds no injection methods of its own.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Dagger implements this builder, and ViewWithFragmentCBuilderModule aliases it, so code
     * asking for the library's ViewWithFragmentComponentBuilder receives it.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * One component type serves every fragment and dialog listed. Each injector supertype
   * contributes one injection method, so a new fragment that needs injection needs its injector
   * added here. Installing ViewWithFragmentCBuilderModule makes ViewWithFragmentC its child, and
   * the ViewWithFragmentComponentBuilderEntryPoint supertype is how the view component manager
   * reaches that builder. FragmentEntryPoint exposes the default view-model factories for
   * fragments.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements LauncherFragment_GeneratedInjector,
      MainFragment_GeneratedInjector,
      AnnouncementsFragment_GeneratedInjector,
      EpisodeFragment_GeneratedInjector,
      PdfFragment_GeneratedInjector,
      FilterFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      LandingFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      OptionsFragment_GeneratedInjector,
      TooltipDialog_GeneratedInjector,
      PlaylistDownloadDialog_GeneratedInjector,
      PlaylistFragment_GeneratedInjector,
      PlaylistListDialog_GeneratedInjector,
      PlaylistListFragment_GeneratedInjector,
      ProfileDialog_GeneratedInjector,
      RoomConditionDialog_GeneratedInjector,
      RoomDetailDialog_GeneratedInjector,
      RoomEditDialog_GeneratedInjector,
      RoomInstructionDialog_GeneratedInjector,
      RoomListAllFragment_GeneratedInjector,
      RoomListMyFragment_GeneratedInjector,
      RoomListWorkshopsFragment_GeneratedInjector,
      RoomLiveFragment_GeneratedInjector,
      RoomsFragment_GeneratedInjector,
      SegmentFragment_GeneratedInjector,
      StripFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Reachable through FragmentCBuilderModule, which only ActivityC installs, so a fragment
     * component is always built from an activity component.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC, not of FragmentC, so the three custom views injected here get
   * activity-level bindings and none contributed by FragmentC.
   */
  @Subcomponent
  public abstract static class ViewC implements ErrorView_GeneratedInjector,
      TooltipView_GeneratedInjector,
      SegmentContentView_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    /**
     * Aliased to the library's ViewComponentBuilder by ViewCBuilderModule; the view component
     * manager obtains it through ActivityC's ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds one BindsModule per view model plus Hilt's view-model factory module, and the
   * ViewModelFactoriesEntryPoint supertype is how the factory reads those bindings. Each view
   * model here has a matching KeyModule in ActivityRetainedC, with 21 in each list. Adding or
   * removing a view model therefore means editing both lists together.
   */
  @Subcomponent(
      modules = {
          AnnouncementsViewModel_HiltModules.BindsModule.class,
          EpisodeFragmentViewModel_HiltModules.BindsModule.class,
          FilterFragmentViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LandingFragmentViewModel_HiltModules.BindsModule.class,
          LoginFragmentViewModel_HiltModules.BindsModule.class,
          OptionsFragmentViewModel_HiltModules.BindsModule.class,
          PdfFragmentViewModel_HiltModules.BindsModule.class,
          PlaylistDownloadDialogViewModel_HiltModules.BindsModule.class,
          PlaylistFragmentViewModel_HiltModules.BindsModule.class,
          PlaylistListDialogViewModel_HiltModules.BindsModule.class,
          PlaylistListFragmentViewModel_HiltModules.BindsModule.class,
          ProfileDialogViewModel_HiltModules.BindsModule.class,
          RoomConditionDialogViewModel_HiltModules.BindsModule.class,
          RoomDetailDialogViewModel_HiltModules.BindsModule.class,
          RoomEditDialogViewModel_HiltModules.BindsModule.class,
          RoomListViewModel_HiltModules.BindsModule.class,
          RoomLiveFragmentViewModel_HiltModules.BindsModule.class,
          RoomsFragmentViewModel_HiltModules.BindsModule.class,
          SegmentFragmentViewModel_HiltModules.BindsModule.class,
          StripFragmentViewModel_HiltModules.BindsModule.class,
          TooltipDialogViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Made reachable by ViewModelCBuilderModule, installed in ActivityRetainedC, so each
    // view-model component is built from the retained component rather than from an activity
    // component.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installs the builder modules for FragmentC and ViewC, which makes them its children, plus the
   * activity and default view-model factory modules. Its supertypes add MainActivity's injection
   * method. They also add the entry points through which the fragment and view component managers
   * fetch child builders and the activity reads its view-model factories and view-model component
   * builder.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Aliased to the library's ActivityComponentBuilder by ActivityCBuilderModule, which
    // ActivityRetainedC installs.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Parent of ActivityC and ViewModelC through their builder modules, and home of every view
   * model's KeyModule plus the retained-lifecycle and SavedStateHandle modules. Its
   * ActivityComponentBuilderEntryPoint supertype is how the activity component manager gets an
   * ActivityC builder. The retained-lifecycle entry point exposes this component's lifecycle to
   * that manager.
   */
  @Subcomponent(
      modules = {
          AnnouncementsViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          EpisodeFragmentViewModel_HiltModules.KeyModule.class,
          FilterFragmentViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          LandingFragmentViewModel_HiltModules.KeyModule.class,
          LoginFragmentViewModel_HiltModules.KeyModule.class,
          OptionsFragmentViewModel_HiltModules.KeyModule.class,
          PdfFragmentViewModel_HiltModules.KeyModule.class,
          PlaylistDownloadDialogViewModel_HiltModules.KeyModule.class,
          PlaylistFragmentViewModel_HiltModules.KeyModule.class,
          PlaylistListDialogViewModel_HiltModules.KeyModule.class,
          PlaylistListFragmentViewModel_HiltModules.KeyModule.class,
          ProfileDialogViewModel_HiltModules.KeyModule.class,
          RoomConditionDialogViewModel_HiltModules.KeyModule.class,
          RoomDetailDialogViewModel_HiltModules.KeyModule.class,
          RoomEditDialogViewModel_HiltModules.KeyModule.class,
          RoomListViewModel_HiltModules.KeyModule.class,
          RoomLiveFragmentViewModel_HiltModules.KeyModule.class,
          RoomsFragmentViewModel_HiltModules.KeyModule.class,
          SegmentFragmentViewModel_HiltModules.KeyModule.class,
          StripFragmentViewModel_HiltModules.KeyModule.class,
          TooltipDialogViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Aliased to the library's ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule,
    // which the root SingletonC installs.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Direct child of SingletonC through ServiceCBuilderModule, with no activity component in
   * between, so the two services injected here see only root-level bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements MediaService_GeneratedInjector,
      DolbyService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * The service component manager reaches this builder through SingletonC's
     * ServiceComponentBuilderEntryPoint supertype.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @dagger.Module(
      subcomponents = App_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Lets code that requests ViewWithFragmentComponentBuilder receive ViewWithFragmentC.Builder;
     * Dagger implements the abstract method, so no body is needed.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed only by ActivityC, which is what makes FragmentC its child.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Satisfies the FragmentComponentBuilder that ActivityC returns through its
     * FragmentComponentBuilderEntryPoint supertype.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC, making ViewC a sibling of FragmentC rather than its child.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Satisfies the ViewComponentBuilder that ActivityC exposes through
     * ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, not ActivityC, so each view-model component is built from the
   * retained component.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Satisfies the ViewModelComponentBuilder that ActivityC exposes through its view-model
     * creator entry point; ActivityC can see this binding because it is a child of
     * ActivityRetainedC.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, making ActivityC its child.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Satisfies the ActivityComponentBuilder returned through ActivityRetainedC's
     * ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by SingletonC, making ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Satisfies the ActivityRetainedComponentBuilder that SingletonC exposes through its
     * retained-component builder entry point.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by SingletonC, making ServiceC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Satisfies the ServiceComponentBuilder returned through SingletonC's
     * ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
