/*
 * Builds the app's Hilt object graph and injects dependencies into Android classes. It does this
 * through a chain of nested component implementations, one for each lifetime: application,
 * retained activity, activity, fragment, view, ViewModel and service. Control starts at builder()
 * and moves down through child builders, and each child keeps references to all its ancestors so
 * it can reach their providers. Application-wide objects are built lazily on their first get() by
 * integer-keyed switching providers, and DoubleCheck caches them, so every consumer shares one
 * instance per root component. ViewModels are built fresh on each request, looked up by class name
 * in a string-keyed map.
 */
package com.ralvalor.linguistica.member;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.android.volley.RequestQueue;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.ralvalor.linguistica.member.media.MediaService;
import com.ralvalor.linguistica.member.media.MediaService_MembersInjector;
import com.ralvalor.linguistica.member.repos.PlaylistCache;
import com.ralvalor.linguistica.member.repos.PlaylistRepo;
import com.ralvalor.linguistica.member.repos.RoomRepo;
import com.ralvalor.linguistica.member.repos.SegmentCache;
import com.ralvalor.linguistica.member.repos.SegmentRepo;
import com.ralvalor.linguistica.member.repos.StripRepo;
import com.ralvalor.linguistica.member.services.ApiRoomService;
import com.ralvalor.linguistica.member.services.ApiService;
import com.ralvalor.linguistica.member.services.AuthService;
import com.ralvalor.linguistica.member.services.DimensionService;
import com.ralvalor.linguistica.member.services.DolbyService;
import com.ralvalor.linguistica.member.services.DolbyService_MembersInjector;
import com.ralvalor.linguistica.member.services.HttpService;
import com.ralvalor.linguistica.member.services.NetworkService;
import com.ralvalor.linguistica.member.services.OptionsService;
import com.ralvalor.linguistica.member.services.PermissionService;
import com.ralvalor.linguistica.member.services.PusherService;
import com.ralvalor.linguistica.member.ui.LauncherFragment;
import com.ralvalor.linguistica.member.ui.LauncherFragment_MembersInjector;
import com.ralvalor.linguistica.member.ui.MainFragment;
import com.ralvalor.linguistica.member.ui.MainFragment_MembersInjector;
import com.ralvalor.linguistica.member.ui.announcements.AnnouncementsFragment;
import com.ralvalor.linguistica.member.ui.announcements.AnnouncementsViewModel;
import com.ralvalor.linguistica.member.ui.announcements.AnnouncementsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.components.ErrorView;
import com.ralvalor.linguistica.member.ui.components.ErrorView_MembersInjector;
import com.ralvalor.linguistica.member.ui.components.TooltipView;
import com.ralvalor.linguistica.member.ui.components.TooltipView_MembersInjector;
import com.ralvalor.linguistica.member.ui.episode.EpisodeFragment;
import com.ralvalor.linguistica.member.ui.episode.EpisodeFragmentViewModel;
import com.ralvalor.linguistica.member.ui.episode.EpisodeFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.episode.EpisodeFragment_MembersInjector;
import com.ralvalor.linguistica.member.ui.episode.PdfFragment;
import com.ralvalor.linguistica.member.ui.episode.PdfFragmentViewModel;
import com.ralvalor.linguistica.member.ui.episode.PdfFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.home.FilterFragment;
import com.ralvalor.linguistica.member.ui.home.FilterFragmentViewModel;
import com.ralvalor.linguistica.member.ui.home.FilterFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.home.HomeFragment;
import com.ralvalor.linguistica.member.ui.home.HomeFragment_MembersInjector;
import com.ralvalor.linguistica.member.ui.landing.LandingFragment;
import com.ralvalor.linguistica.member.ui.landing.LandingFragmentViewModel;
import com.ralvalor.linguistica.member.ui.landing.LandingFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.landing.LandingFragment_MembersInjector;
import com.ralvalor.linguistica.member.ui.login.LoginFragment;
import com.ralvalor.linguistica.member.ui.login.LoginFragmentViewModel;
import com.ralvalor.linguistica.member.ui.login.LoginFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.login.LoginFragment_MembersInjector;
import com.ralvalor.linguistica.member.ui.options.OptionsFragment;
import com.ralvalor.linguistica.member.ui.options.OptionsFragmentViewModel;
import com.ralvalor.linguistica.member.ui.options.OptionsFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.options.OptionsFragment_MembersInjector;
import com.ralvalor.linguistica.member.ui.options.TooltipDialog;
import com.ralvalor.linguistica.member.ui.options.TooltipDialogViewModel;
import com.ralvalor.linguistica.member.ui.options.TooltipDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistDownloadDialog;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistDownloadDialogViewModel;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistDownloadDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistFragment;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistFragmentViewModel;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistFragment_MembersInjector;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListDialog;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListDialogViewModel;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListDialog_MembersInjector;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListFragment;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListFragmentViewModel;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListFragment_MembersInjector;
import com.ralvalor.linguistica.member.ui.rooms.ProfileDialog;
import com.ralvalor.linguistica.member.ui.rooms.ProfileDialogViewModel;
import com.ralvalor.linguistica.member.ui.rooms.ProfileDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.rooms.RoomConditionDialog;
import com.ralvalor.linguistica.member.ui.rooms.RoomConditionDialogViewModel;
import com.ralvalor.linguistica.member.ui.rooms.RoomConditionDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.rooms.RoomDetailDialog;
import com.ralvalor.linguistica.member.ui.rooms.RoomDetailDialogViewModel;
import com.ralvalor.linguistica.member.ui.rooms.RoomDetailDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.rooms.RoomEditDialog;
import com.ralvalor.linguistica.member.ui.rooms.RoomEditDialogViewModel;
import com.ralvalor.linguistica.member.ui.rooms.RoomEditDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.rooms.RoomInstructionDialog;
import com.ralvalor.linguistica.member.ui.rooms.RoomListAllFragment;
import com.ralvalor.linguistica.member.ui.rooms.RoomListFragment_MembersInjector;
import com.ralvalor.linguistica.member.ui.rooms.RoomListMyFragment;
import com.ralvalor.linguistica.member.ui.rooms.RoomListMyFragment_MembersInjector;
import com.ralvalor.linguistica.member.ui.rooms.RoomListViewModel;
import com.ralvalor.linguistica.member.ui.rooms.RoomListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.rooms.RoomListWorkshopsFragment;
import com.ralvalor.linguistica.member.ui.rooms.RoomLiveFragment;
import com.ralvalor.linguistica.member.ui.rooms.RoomLiveFragmentViewModel;
import com.ralvalor.linguistica.member.ui.rooms.RoomLiveFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.rooms.RoomLiveFragment_MembersInjector;
import com.ralvalor.linguistica.member.ui.rooms.RoomsFragment;
import com.ralvalor.linguistica.member.ui.rooms.RoomsFragmentViewModel;
import com.ralvalor.linguistica.member.ui.rooms.RoomsFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.rooms.RoomsFragment_MembersInjector;
import com.ralvalor.linguistica.member.ui.segment.SegmentContentView;
import com.ralvalor.linguistica.member.ui.segment.SegmentContentView_MembersInjector;
import com.ralvalor.linguistica.member.ui.segment.SegmentFragment;
import com.ralvalor.linguistica.member.ui.segment.SegmentFragmentViewModel;
import com.ralvalor.linguistica.member.ui.segment.SegmentFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralvalor.linguistica.member.ui.segment.SegmentFragment_MembersInjector;
import com.ralvalor.linguistica.member.ui.strip.StripFragment;
import com.ralvalor.linguistica.member.ui.strip.StripFragmentViewModel;
import com.ralvalor.linguistica.member.ui.strip.StripFragmentViewModel_HiltModules_KeyModule_ProvideFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The raw Provider casts in getHiltViewModelMap and the unchecked (T) casts in each switching
 * provider would otherwise raise compiler warnings.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerApp_HiltComponents_SingletonC {
  // Never instantiated. The only entry point is builder(), and all state lives in the
  // SingletonCImpl that the builder returns.
  private DaggerApp_HiltComponents_SingletonC() {
  }

  // Returns a fresh builder on each call. Two builders that each call build() produce two
  // independent graphs, each with its own cached services, so the app must keep exactly one root
  // to get true singletons.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the two modules the root graph needs. The setters may be called in any order and more
  // than once, and the last value wins. Only build() validates that the required module is
  // present.
  public static final class Builder {
    /**
     * Required. It supplies both the Context and the Application passed to most services and
     * several ViewModels, so build() refuses to continue while this is still null.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Optional. If left null, build() substitutes a default-constructed AppModule, which then
     * supplies Gson and the Volley RequestQueue to the whole graph.
     */
    private AppModule appModule;

    private Builder() {
    }

    /**
     * Rejects null at once through checkNotNull, so a null module fails at the setter rather than
     * later at build().
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Also checked for null here. A caller who wants the default module should skip this setter
     * rather than pass null.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Both modules become final fields of SingletonCImpl, so the modules cannot be swapped once
     * the graph exists.
     */
    public App_HiltComponents.SingletonC build() {
      // Defaulting runs before the requirement check. Leaving out appModule is therefore never an
      // error, while leaving out the context module always is.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // Throws if applicationContextModule was never set. No default is possible because this code
      // cannot create an application Context on its own.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(appModule, applicationContextModule);
    }
  }

  // Creates the component for a View that lives inside a Fragment. It inherits the whole ancestor
  // chain from the FragmentCImpl that made it and only needs the View itself before build().
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    /**
     * The ancestor components are fixed when the builder is created, so the only open input is the
     * View supplied through view().
     */
    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Passing null fails immediately instead of at build() time.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // Fails if view() was never called, so a component cannot exist without its View.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Keeps references to the fragment, activity, retained and singleton components so bindings can
  // resolve against any enclosing scope. It declares no injection methods of its own.
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // One builder per fragment injection. It carries the singleton, retained and activity components
  // forward so the fragment component can reach all three scopes.
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    /**
     * Only ActivityCImpl.fragmentComponentBuilder calls this, passing itself as the activity
     * component.
     */
    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      // The fragment must be set before build(), otherwise this throws and no component is
      // created.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Injects fields into the fragments and dialogs listed in App_HiltComponents.FragmentC. It keeps
  // no fragment-scoped cache: every object it hands out comes from a singleton provider or is
  // created on the spot. Two fragments in the same activity, or in different activities, therefore
  // receive identical service instances.
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Passed to ViewWithFragmentCBuilder so that views created under this fragment see this
     * component as their parent.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Fragments reuse the activity's ViewModel factory wiring. The allowed ViewModel keys and the
     * way each ViewModel is built are therefore identical whether a fragment or the activity asks
     * for it.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Returns a new builder on each call, so each View attached to this fragment gets its own
     * component.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public void injectLauncherFragment(LauncherFragment launcherFragment) {
      injectLauncherFragment2(launcherFragment);
    }

    @Override
    public void injectMainFragment(MainFragment mainFragment) {
      injectMainFragment2(mainFragment);
    }

    /**
     * The empty body means this graph assigns no fields to this fragment. The call still succeeds,
     * so the fragment's own injection hook needs no special case.
     */
    @Override
    public void injectAnnouncementsFragment(AnnouncementsFragment announcementsFragment) {
    }

    @Override
    public void injectEpisodeFragment(EpisodeFragment episodeFragment) {
      injectEpisodeFragment2(episodeFragment);
    }

    @Override
    public void injectFilterFragment(FilterFragment filterFragment) {
    }

    @Override
    public void injectHomeFragment(HomeFragment homeFragment) {
      injectHomeFragment2(homeFragment);
    }

    @Override
    public void injectLandingFragment(LandingFragment landingFragment) {
      injectLandingFragment2(landingFragment);
    }

    @Override
    public void injectLoginFragment(LoginFragment loginFragment) {
      injectLoginFragment2(loginFragment);
    }

    @Override
    public void injectOptionsFragment(OptionsFragment optionsFragment) {
      injectOptionsFragment2(optionsFragment);
    }

    /**
     * Like the announcements and filter fragments, this one receives nothing by field injection
     * here.
     */
    @Override
    public void injectPdfFragment(PdfFragment pdfFragment) {
    }

    @Override
    public void injectPlaylistFragment(PlaylistFragment playlistFragment) {
      injectPlaylistFragment2(playlistFragment);
    }

    @Override
    public void injectPlaylistDownloadDialog(PlaylistDownloadDialog playlistDownloadDialog) {
    }

    @Override
    public void injectPlaylistListDialog(PlaylistListDialog playlistListDialog) {
      injectPlaylistListDialog2(playlistListDialog);
    }

    @Override
    public void injectPlaylistListFragment(PlaylistListFragment playlistListFragment) {
      injectPlaylistListFragment2(playlistListFragment);
    }

    /**
     * The room dialogs from here through RoomInstructionDialog all have empty bodies, so this
     * graph injects no fields into any of them.
     */
    @Override
    public void injectProfileDialog(ProfileDialog profileDialog) {
    }

    @Override
    public void injectRoomConditionDialog(RoomConditionDialog roomConditionDialog) {
    }

    @Override
    public void injectRoomDetailDialog(RoomDetailDialog roomDetailDialog) {
    }

    @Override
    public void injectRoomEditDialog(RoomEditDialog roomEditDialog) {
    }

    @Override
    public void injectRoomInstructionDialog(RoomInstructionDialog roomInstructionDialog) {
    }

    /**
     * All three room list variants route to helpers that share the RoomListFragment injector
     * calls.
     */
    @Override
    public void injectRoomListAllFragment(RoomListAllFragment roomListAllFragment) {
      injectRoomListAllFragment2(roomListAllFragment);
    }

    @Override
    public void injectRoomListMyFragment(RoomListMyFragment roomListMyFragment) {
      injectRoomListMyFragment2(roomListMyFragment);
    }

    @Override
    public void injectRoomListWorkshopsFragment(RoomListWorkshopsFragment roomListWorkshopsFragment) {
      injectRoomListWorkshopsFragment2(roomListWorkshopsFragment);
    }

    @Override
    public void injectRoomLiveFragment(RoomLiveFragment roomLiveFragment) {
      injectRoomLiveFragment2(roomLiveFragment);
    }

    @Override
    public void injectRoomsFragment(RoomsFragment roomsFragment) {
      injectRoomsFragment2(roomsFragment);
    }

    @Override
    public void injectSegmentFragment(SegmentFragment segmentFragment) {
      injectSegmentFragment2(segmentFragment);
    }

    /**
     * StripFragment and TooltipDialog also get no injected fields from this component.
     */
    @Override
    public void injectStripFragment(StripFragment stripFragment) {
    }

    @Override
    public void injectTooltipDialog(TooltipDialog tooltipDialog) {
    }

    /**
     * Every get() on authServiceProvider returns the one cached AuthService. The first such call
     * anywhere in the app also builds NetworkService and fetches Gson, because AuthService's
     * constructor needs both.
     */
    private LauncherFragment injectLauncherFragment2(LauncherFragment instance) {
      LauncherFragment_MembersInjector.injectAuthService(instance, singletonCImpl.authServiceProvider.get());
      return instance;
    }

    /**
     * Receives the same AuthService instance as LauncherFragment, so login state held in it is
     * shared between the two fragments.
     */
    private MainFragment injectMainFragment2(MainFragment instance) {
      MainFragment_MembersInjector.injectAuthService(instance, singletonCImpl.authServiceProvider.get());
      return instance;
    }

    /**
     * NetworkService takes only the application Context, so its first get() resolves nothing
     * further.
     */
    private EpisodeFragment injectEpisodeFragment2(EpisodeFragment instance) {
      EpisodeFragment_MembersInjector.injectNetworkService(instance, singletonCImpl.networkServiceProvider.get());
      return instance;
    }

    /**
     * Worked order on a cold start: the first line calls authServiceProvider.get(), which
     * constructs NetworkService (id 4) while building AuthService. The second line then gets that
     * cached NetworkService, so only two services exist after this call.
     */
    private HomeFragment injectHomeFragment2(HomeFragment instance) {
      HomeFragment_MembersInjector.injectAuthService(instance, singletonCImpl.authServiceProvider.get());
      HomeFragment_MembersInjector.injectNetworkService(instance, singletonCImpl.networkServiceProvider.get());
      return instance;
    }

    /**
     * DimensionService holds only the application Context, so its first get() has no further
     * dependencies to resolve.
     */
    private LandingFragment injectLandingFragment2(LandingFragment instance) {
      LandingFragment_MembersInjector.injectAuthService(instance, singletonCImpl.authServiceProvider.get());
      LandingFragment_MembersInjector.injectDimensionService(instance, singletonCImpl.dimensionServiceProvider.get());
      return instance;
    }

    /**
     * Same pair of services as LandingFragment, and the same two cached instances.
     */
    private LoginFragment injectLoginFragment2(LoginFragment instance) {
      LoginFragment_MembersInjector.injectAuthService(instance, singletonCImpl.authServiceProvider.get());
      LoginFragment_MembersInjector.injectDimensionService(instance, singletonCImpl.dimensionServiceProvider.get());
      return instance;
    }

    /**
     * PlaylistCache is shared with MainActivity, the playlist screens, MediaService, PlaylistRepo
     * and several ViewModels. State changed through this fragment's reference is visible to all of
     * them.
     */
    private OptionsFragment injectOptionsFragment2(OptionsFragment instance) {
      OptionsFragment_MembersInjector.injectPlaylistCache(instance, singletonCImpl.playlistCacheProvider.get());
      return instance;
    }

    /**
     * Gson is not cached in this class. provideGson runs against appModule on every injection, so
     * whether callers share a Gson instance depends only on AppModule.
     */
    private PlaylistFragment injectPlaylistFragment2(PlaylistFragment instance) {
      PlaylistFragment_MembersInjector.injectGson(instance, AppModule_ProvideGsonFactory.provideGson(singletonCImpl.appModule));
      PlaylistFragment_MembersInjector.injectNetworkService(instance, singletonCImpl.networkServiceProvider.get());
      return instance;
    }

    /**
     * Gets the same injections as PlaylistFragment: Gson straight from the module and the shared
     * NetworkService.
     */
    private PlaylistListDialog injectPlaylistListDialog2(PlaylistListDialog instance) {
      PlaylistListDialog_MembersInjector.injectGson(instance, AppModule_ProvideGsonFactory.provideGson(singletonCImpl.appModule));
      PlaylistListDialog_MembersInjector.injectNetworkService(instance, singletonCImpl.networkServiceProvider.get());
      return instance;
    }

    /**
     * The third playlist screen adds PlaylistCache on top of the Gson and NetworkService pair its
     * siblings receive.
     */
    private PlaylistListFragment injectPlaylistListFragment2(PlaylistListFragment instance) {
      PlaylistListFragment_MembersInjector.injectGson(instance, AppModule_ProvideGsonFactory.provideGson(singletonCImpl.appModule));
      PlaylistListFragment_MembersInjector.injectNetworkService(instance, singletonCImpl.networkServiceProvider.get());
      PlaylistListFragment_MembersInjector.injectPlaylistCache(instance, singletonCImpl.playlistCacheProvider.get());
      return instance;
    }

    /**
     * A new PermissionService is constructed for each injection because no cached provider exists
     * for it. Each room list fragment gets its own PermissionService, while RoomRepo is the shared
     * singleton.
     */
    private RoomListAllFragment injectRoomListAllFragment2(RoomListAllFragment instance) {
      RoomListFragment_MembersInjector.injectPermissionService(instance, new PermissionService());
      // On a first RoomRepo request the chain runs like this. RoomRepo (id 7) asks for
      // ApiRoomService (id 8), which asks for HttpService (id 2), which asks for the Volley
      // RequestQueue (id 3). ApiRoomService then pulls AuthService through its delegate (id 0,
      // which builds NetworkService, id 4), then PusherService (id 9), which reuses that same
      // AuthService.
      RoomListFragment_MembersInjector.injectRoomRepo(instance, singletonCImpl.roomRepoProvider.get());
      return instance;
    }

    /**
     * Shares the two RoomListFragment injector calls with the All and Workshops variants, then
     * adds NetworkService, the only extra field this variant receives.
     */
    private RoomListMyFragment injectRoomListMyFragment2(RoomListMyFragment instance) {
      RoomListFragment_MembersInjector.injectPermissionService(instance, new PermissionService());
      RoomListFragment_MembersInjector.injectRoomRepo(instance, singletonCImpl.roomRepoProvider.get());
      RoomListMyFragment_MembersInjector.injectNetworkService(instance, singletonCImpl.networkServiceProvider.get());
      return instance;
    }

    /**
     * Identical to the All variant: a fresh PermissionService and the shared RoomRepo.
     */
    private RoomListWorkshopsFragment injectRoomListWorkshopsFragment2(
        RoomListWorkshopsFragment instance) {
      RoomListFragment_MembersInjector.injectPermissionService(instance, new PermissionService());
      RoomListFragment_MembersInjector.injectRoomRepo(instance, singletonCImpl.roomRepoProvider.get());
      return instance;
    }

    /**
     * PermissionService is again created fresh for this fragment, while NetworkService is the
     * shared singleton.
     */
    private RoomLiveFragment injectRoomLiveFragment2(RoomLiveFragment instance) {
      RoomLiveFragment_MembersInjector.injectNetworkService(instance, singletonCImpl.networkServiceProvider.get());
      RoomLiveFragment_MembersInjector.injectPermissionService(instance, new PermissionService());
      return instance;
    }

    /**
     * RoomsFragment itself only gets NetworkService. Its room data arrives through
     * RoomsFragmentViewModel, which the ViewModel component builds.
     */
    private RoomsFragment injectRoomsFragment2(RoomsFragment instance) {
      RoomsFragment_MembersInjector.injectNetworkService(instance, singletonCImpl.networkServiceProvider.get());
      return instance;
    }

    /**
     * Same single NetworkService field as RoomsFragment. Segment data flows through
     * SegmentFragmentViewModel instead.
     */
    private SegmentFragment injectSegmentFragment2(SegmentFragment instance) {
      SegmentFragment_MembersInjector.injectNetworkService(instance, singletonCImpl.networkServiceProvider.get());
      return instance;
    }
  }

  // Builds a component for a View hosted directly by an activity, not through a fragment, so its
  // ancestor chain stops at ActivityCImpl.
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      // view() must be called before build(), otherwise this throws.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Injects the three custom views. Like FragmentCImpl, it holds no caches of its own and hands
  // out only singleton-scoped objects.
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectErrorView(ErrorView errorView) {
      injectErrorView2(errorView);
    }

    @Override
    public void injectTooltipView(TooltipView tooltipView) {
      injectTooltipView2(tooltipView);
    }

    @Override
    public void injectSegmentContentView(SegmentContentView segmentContentView) {
      injectSegmentContentView2(segmentContentView);
    }

    /**
     * ErrorView receives the shared NetworkService, the same instance the fragments and
     * MainActivity use.
     */
    private ErrorView injectErrorView2(ErrorView instance) {
      ErrorView_MembersInjector.injectNetworkService(instance, singletonCImpl.networkServiceProvider.get());
      return instance;
    }

    /**
     * TooltipView and TooltipDialogViewModel share one OptionsService instance, so option state
     * seen by one is seen by the other.
     */
    private TooltipView injectTooltipView2(TooltipView instance) {
      TooltipView_MembersInjector.injectOptionsService(instance, singletonCImpl.optionsServiceProvider.get());
      return instance;
    }

    /**
     * The injector method here is named injectAuth, but it receives the same AuthService singleton
     * as every other consumer.
     */
    private SegmentContentView injectSegmentContentView2(SegmentContentView instance) {
      SegmentContentView_MembersInjector.injectAuth(instance, singletonCImpl.authServiceProvider.get());
      return instance;
    }
  }

  // Created by ActivityRetainedCImpl.activityComponentBuilder. It carries the singleton and
  // retained components and needs only the Activity before build().
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      // Throws when no Activity was supplied.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // The activity-level component. It injects MainActivity and is the starting point of the
  // ViewModel factory setup that both activities and fragments use.
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Creates a new factory on each call. The factory pairs the fixed set of ViewModel keys with
      // a ViewModelCBuilder bound to the retained component. Hilt's factory uses that builder to
      // create a ViewModelCImpl per ViewModel it constructs, supplying that ViewModel's
      // SavedStateHandle and lifecycle.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Lists the 21 ViewModel keys that the factory may build through this graph. A class missing
      // from this set is not created here, even though ViewModelCImpl has a provider for it. Each
      // key must also appear as a map key in getHiltViewModelMap.
      return ImmutableSet.<String>of(AnnouncementsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EpisodeFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FilterFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LandingFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OptionsFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PdfFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PlaylistDownloadDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PlaylistFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PlaylistListDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PlaylistListFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RoomConditionDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RoomDetailDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RoomEditDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RoomListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RoomLiveFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RoomsFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SegmentFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StripFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TooltipDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Same construction as the builder handed to the factory above: it is tied to the retained
      // component, not to this activity.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // A new builder per fragment, each carrying this activity component as its parent.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views built this way skip the fragment level and see this activity as their closest
      // parent.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * Three fields from three singletons. The PlaylistCache here is the same instance held by the
     * fragments, MediaService and PlaylistRepo.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectAuthService(instance, singletonCImpl.authServiceProvider.get());
      MainActivity_MembersInjector.injectNetworkService(instance, singletonCImpl.networkServiceProvider.get());
      MainActivity_MembersInjector.injectPlaylistCache(instance, singletonCImpl.playlistCacheProvider.get());
      return instance;
    }
  }

  // Collects the per-ViewModel inputs. Both are required, and build() throws if either is missing
  // rather than building a ViewModel without saved state or lifecycle.
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle fails here, before build() is reached.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      // Both checks run before construction, so a ViewModelCImpl never exists with a null
      // SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // One instance exists per ViewModel creation, so the savedStateHandle here belongs to exactly
  // one ViewModel. The providers below are not wrapped in DoubleCheck, so each get() builds a new
  // ViewModel. Keeping a ViewModel alive is left to the ViewModelStore that requested it.
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    /**
     * Stored because SwitchingProvider.get reads it while building ViewModels. Sixteen of the 21
     * take it; ids 3, 4, 7, 15 and 20 do not.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Handed to each SwitchingProvider so it can read savedStateHandle at get() time.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AnnouncementsViewModel> announcementsViewModelProvider;

    private Provider<EpisodeFragmentViewModel> episodeFragmentViewModelProvider;

    private Provider<FilterFragmentViewModel> filterFragmentViewModelProvider;

    private Provider<LandingFragmentViewModel> landingFragmentViewModelProvider;

    private Provider<LoginFragmentViewModel> loginFragmentViewModelProvider;

    private Provider<OptionsFragmentViewModel> optionsFragmentViewModelProvider;

    private Provider<PdfFragmentViewModel> pdfFragmentViewModelProvider;

    private Provider<PlaylistDownloadDialogViewModel> playlistDownloadDialogViewModelProvider;

    private Provider<PlaylistFragmentViewModel> playlistFragmentViewModelProvider;

    private Provider<PlaylistListDialogViewModel> playlistListDialogViewModelProvider;

    private Provider<PlaylistListFragmentViewModel> playlistListFragmentViewModelProvider;

    private Provider<ProfileDialogViewModel> profileDialogViewModelProvider;

    private Provider<RoomConditionDialogViewModel> roomConditionDialogViewModelProvider;

    private Provider<RoomDetailDialogViewModel> roomDetailDialogViewModelProvider;

    private Provider<RoomEditDialogViewModel> roomEditDialogViewModelProvider;

    private Provider<RoomListViewModel> roomListViewModelProvider;

    private Provider<RoomLiveFragmentViewModel> roomLiveFragmentViewModelProvider;

    private Provider<RoomsFragmentViewModel> roomsFragmentViewModelProvider;

    private Provider<SegmentFragmentViewModel> segmentFragmentViewModelProvider;

    private Provider<StripFragmentViewModel> stripFragmentViewModelProvider;

    private Provider<TooltipDialogViewModel> tooltipDialogViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // savedStateHandle is assigned before initialize runs, although the providers only read it
      // later, when get() is called.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Each field gets a SwitchingProvider with a fixed id, and that id is the only link between
     * the field and the constructor case in SwitchingProvider.get. Ids 0 to 20 must stay aligned
     * with those cases. For example, segmentFragmentViewModelProvider carries id 18, and get() on
     * it lands in case 18, which builds SegmentFragmentViewModel.
     */
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.announcementsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.episodeFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.filterFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.landingFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.loginFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.optionsFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.pdfFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.playlistDownloadDialogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.playlistFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.playlistListDialogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.playlistListFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.profileDialogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.roomConditionDialogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.roomDetailDialogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.roomEditDialogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.roomListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.roomLiveFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.roomsFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.segmentFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.stripFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.tooltipDialogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
    }

    /**
     * Maps each ViewModel's fully qualified class name to its provider, and Hilt looks up the
     * requested class here. A key string that drifts from the real class name leaves that
     * ViewModel without a provider. A duplicated key makes Guava's build() throw
     * IllegalArgumentException. The raw casts widen each typed provider to Provider<ViewModel>,
     * and 21 is only a sizing hint.
     */
    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(21)
          .put("com.ralvalor.linguistica.member.ui.announcements.AnnouncementsViewModel", ((Provider) announcementsViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.episode.EpisodeFragmentViewModel", ((Provider) episodeFragmentViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.home.FilterFragmentViewModel", ((Provider) filterFragmentViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.landing.LandingFragmentViewModel", ((Provider) landingFragmentViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.login.LoginFragmentViewModel", ((Provider) loginFragmentViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.options.OptionsFragmentViewModel", ((Provider) optionsFragmentViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.episode.PdfFragmentViewModel", ((Provider) pdfFragmentViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.playlist.PlaylistDownloadDialogViewModel", ((Provider) playlistDownloadDialogViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.playlist.PlaylistFragmentViewModel", ((Provider) playlistFragmentViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.playlist.PlaylistListDialogViewModel", ((Provider) playlistListDialogViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.playlist.PlaylistListFragmentViewModel", ((Provider) playlistListFragmentViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.rooms.ProfileDialogViewModel", ((Provider) profileDialogViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.rooms.RoomConditionDialogViewModel", ((Provider) roomConditionDialogViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.rooms.RoomDetailDialogViewModel", ((Provider) roomDetailDialogViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.rooms.RoomEditDialogViewModel", ((Provider) roomEditDialogViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.rooms.RoomListViewModel", ((Provider) roomListViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.rooms.RoomLiveFragmentViewModel", ((Provider) roomLiveFragmentViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.rooms.RoomsFragmentViewModel", ((Provider) roomsFragmentViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.segment.SegmentFragmentViewModel", ((Provider) segmentFragmentViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.strip.StripFragmentViewModel", ((Provider) stripFragmentViewModelProvider))
          .put("com.ralvalor.linguistica.member.ui.options.TooltipDialogViewModel", ((Provider) tooltipDialogViewModelProvider))
          .build();
    }

    /**
     * Returns an empty map, so no assisted ViewModel factories are registered in this component.
     */
    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<String, Object>of();
    }

    /**
     * A single class stands in for 21 providers: the id chosen at construction decides which
     * constructor get() runs. Each get() builds a new object and pulls its collaborators from the
     * singleton providers at that moment, so a singleton is created on demand if it does not exist
     * yet.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The unchecked (T) cast holds only while each id matches the declared type of the field
        // it was stored in. A mismatched id would show up as a ClassCastException at the caller.
        switch (id) {
          case 0: // com.ralvalor.linguistica.member.ui.announcements.AnnouncementsViewModel 
          // Draws AuthService and StripRepo from cached providers, so many AnnouncementsViewModel
          // instances can exist while sharing one repository.
          return (T) new AnnouncementsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.authServiceProvider.get(), singletonCImpl.stripRepoProvider.get());

          case 1: // com.ralvalor.linguistica.member.ui.episode.EpisodeFragmentViewModel 
          return (T) new EpisodeFragmentViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.authServiceProvider.get(), singletonCImpl.apiServiceProvider.get());

          case 2: // com.ralvalor.linguistica.member.ui.home.FilterFragmentViewModel 
          return (T) new FilterFragmentViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.authServiceProvider.get(), singletonCImpl.stripRepoProvider.get());

          case 3: // com.ralvalor.linguistica.member.ui.landing.LandingFragmentViewModel 
          // One of the five cases that skip SavedStateHandle. Its constructor takes only the two
          // services.
          return (T) new LandingFragmentViewModel(singletonCImpl.authServiceProvider.get(), singletonCImpl.networkServiceProvider.get());

          case 4: // com.ralvalor.linguistica.member.ui.login.LoginFragmentViewModel 
          // Receives the Application object from the context module, unlike case 18, which
          // receives a plain Context.
          return (T) new LoginFragmentViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.authServiceProvider.get(), singletonCImpl.networkServiceProvider.get());

          case 5: // com.ralvalor.linguistica.member.ui.options.OptionsFragmentViewModel 
          // Takes six dependencies, including OptionsService, which it shares with TooltipView and
          // TooltipDialogViewModel.
          return (T) new OptionsFragmentViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.authServiceProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.apiServiceProvider.get(), singletonCImpl.networkServiceProvider.get(), singletonCImpl.optionsServiceProvider.get());

          case 6: // com.ralvalor.linguistica.member.ui.episode.PdfFragmentViewModel 
          return (T) new PdfFragmentViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.authServiceProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.apiServiceProvider.get());

          case 7: // com.ralvalor.linguistica.member.ui.playlist.PlaylistDownloadDialogViewModel 
          // The only ViewModel here that gets Gson straight from AppModule. It also takes
          // PlaylistRepo and PlaylistCache, and PlaylistRepo was itself built with that same
          // PlaylistCache.
          return (T) new PlaylistDownloadDialogViewModel(singletonCImpl.authServiceProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), AppModule_ProvideGsonFactory.provideGson(singletonCImpl.appModule), singletonCImpl.playlistRepoProvider.get(), singletonCImpl.playlistCacheProvider.get(), singletonCImpl.apiServiceProvider.get());

          case 8: // com.ralvalor.linguistica.member.ui.playlist.PlaylistFragmentViewModel 
          // Uses the same PlaylistRepo and PlaylistCache singletons as the download dialog and the
          // playlist list screens.
          return (T) new PlaylistFragmentViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.authServiceProvider.get(), singletonCImpl.networkServiceProvider.get(), singletonCImpl.playlistRepoProvider.get(), singletonCImpl.playlistCacheProvider.get());

          case 9: // com.ralvalor.linguistica.member.ui.playlist.PlaylistListDialogViewModel 
          return (T) new PlaylistListDialogViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.authServiceProvider.get(), singletonCImpl.playlistCacheProvider.get(), singletonCImpl.playlistRepoProvider.get());

          case 10: // com.ralvalor.linguistica.member.ui.playlist.PlaylistListFragmentViewModel 
          // Needs the Application in addition to the playlist singletons and NetworkService.
          return (T) new PlaylistListFragmentViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.authServiceProvider.get(), singletonCImpl.playlistCacheProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.networkServiceProvider.get(), singletonCImpl.playlistRepoProvider.get());

          case 11: // com.ralvalor.linguistica.member.ui.rooms.ProfileDialogViewModel 
          // The room dialog ViewModels in cases 11 to 14 all share the one RoomRepo, whose first
          // build pulls in the whole ApiRoomService chain.
          return (T) new ProfileDialogViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.authServiceProvider.get(), singletonCImpl.roomRepoProvider.get());

          case 12: // com.ralvalor.linguistica.member.ui.rooms.RoomConditionDialogViewModel 
          return (T) new RoomConditionDialogViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.authServiceProvider.get(), singletonCImpl.roomRepoProvider.get());

          case 13: // com.ralvalor.linguistica.member.ui.rooms.RoomDetailDialogViewModel 
          return (T) new RoomDetailDialogViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.authServiceProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.roomRepoProvider.get());

          case 14: // com.ralvalor.linguistica.member.ui.rooms.RoomEditDialogViewModel 
          return (T) new RoomEditDialogViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.authServiceProvider.get(), singletonCImpl.roomRepoProvider.get());

          case 15: // com.ralvalor.linguistica.member.ui.rooms.RoomListViewModel 
          // Takes no SavedStateHandle. It is built from three singletons only.
          return (T) new RoomListViewModel(singletonCImpl.authServiceProvider.get(), singletonCImpl.networkServiceProvider.get(), singletonCImpl.roomRepoProvider.get());

          case 16: // com.ralvalor.linguistica.member.ui.rooms.RoomLiveFragmentViewModel 
          // This case and the next share one PusherService singleton with ApiRoomService, so all
          // three hold the same instance.
          return (T) new RoomLiveFragmentViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.authServiceProvider.get(), singletonCImpl.pusherServiceProvider.get(), singletonCImpl.roomRepoProvider.get());

          case 17: // com.ralvalor.linguistica.member.ui.rooms.RoomsFragmentViewModel 
          return (T) new RoomsFragmentViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.authServiceProvider.get(), singletonCImpl.pusherServiceProvider.get(), singletonCImpl.roomRepoProvider.get());

          case 18: // com.ralvalor.linguistica.member.ui.segment.SegmentFragmentViewModel 
          // Receives a plain Context through provideContext, not the Application, along with
          // SegmentRepo and PlaylistCache.
          return (T) new SegmentFragmentViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.authServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.segmentRepoProvider.get(), singletonCImpl.playlistCacheProvider.get());

          case 19: // com.ralvalor.linguistica.member.ui.strip.StripFragmentViewModel 
          return (T) new StripFragmentViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.authServiceProvider.get(), singletonCImpl.stripRepoProvider.get(), singletonCImpl.networkServiceProvider.get());

          case 20: // com.ralvalor.linguistica.member.ui.options.TooltipDialogViewModel 
          // The only ViewModel here without AuthService. It depends solely on OptionsService.
          return (T) new TooltipDialogViewModel(singletonCImpl.optionsServiceProvider.get());

          // Reached only for an id outside 0 to 20, which initialize never assigns. It throws
          // rather than returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Needs the SavedStateHandleHolder before build(). The retained component cannot be created
  // without it.
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      // Throws if savedStateHandleHolder() was not called first.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Scoped to the retained lifetime of one activity. It owns the retained lifecycle and hands out
  // activity builders that point back to it, and ActivityCImpl uses it as the parent for ViewModel
  // builders.
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck caches the lifecycle, so every caller in this retained component gets the same
      // object as long as this component exists, including getActivityRetainedLifecycle.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new ActivityCImpl can be built for each activity instance while this retained component,
      // and its lifecycle, stay the same.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Uses the same switching pattern as the other components, but with one case.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The lifecycle comes from a static factory call, so it needs no module instance.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Root of the graph. It owns the two modules and one cached provider for each application-wide
  // service. Child components read these fields directly through their singletonCImpl reference
  // instead of through methods.
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    private final AppModule appModule;

    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    private Provider<RequestQueue> provideVolleyQueueProvider;

    private Provider<HttpService> httpServiceProvider;

    /**
     * Declared as a Provider but holds a DelegateFactory, which only works after initialize has
     * set its delegate.
     */
    private Provider<AuthService> authServiceProvider;

    /**
     * NetworkService is the most widely injected singleton here: services, fragments, views,
     * MainActivity and several ViewModels all read this field.
     */
    private Provider<NetworkService> networkServiceProvider;

    private Provider<ApiService> apiServiceProvider;

    private Provider<PlaylistCache> playlistCacheProvider;

    private Provider<DimensionService> dimensionServiceProvider;

    private Provider<ApiRoomService> apiRoomServiceProvider;

    private Provider<PusherService> pusherServiceProvider;

    private Provider<RoomRepo> roomRepoProvider;

    private Provider<OptionsService> optionsServiceProvider;

    private Provider<StripRepo> stripRepoProvider;

    private Provider<PlaylistRepo> playlistRepoProvider;

    private Provider<SegmentRepo> segmentRepoProvider;

    private Provider<SegmentCache> segmentCacheProvider;

    private SingletonCImpl(AppModule appModuleParam,
        ApplicationContextModule applicationContextModuleParam) {
      this.appModule = appModuleParam;
      this.applicationContextModule = applicationContextModuleParam;
      // Every provider is assigned here inside the constructor, before build() returns, so no
      // child component can call get() on a provider that is still null.
      initialize(appModuleParam, applicationContextModuleParam);

    }

    private void initialize(final AppModule appModuleParam,
        final ApplicationContextModule applicationContextModuleParam) {
      // Ids are not in declaration order, because each id only has to match its case in
      // SwitchingProvider.get. Nothing is constructed at this point: DoubleCheck defers the first
      // build until the first get() and reuses that result afterwards.
      this.provideVolleyQueueProvider = DoubleCheck.provider(new SwitchingProvider<RequestQueue>(singletonCImpl, 3));
      this.httpServiceProvider = DoubleCheck.provider(new SwitchingProvider<HttpService>(singletonCImpl, 2));
      // AuthService and ApiService depend on each other; the delegate is filled in once ApiService is set up.
      this.authServiceProvider = new DelegateFactory<>();
      // NetworkService depends only on the Context, so it can be built at any point in the
      // AuthService and ApiService cycle.
      this.networkServiceProvider = DoubleCheck.provider(new SwitchingProvider<NetworkService>(singletonCImpl, 4));
      // ApiService's case reads authServiceProvider when it runs, not now. Creating this provider
      // before the delegate is set is therefore fine, as long as nobody calls get() before the
      // next line.
      this.apiServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonCImpl, 1));
      // From here on, a get() on authServiceProvider goes through the delegate to a cached
      // AuthService. If ApiService is requested first, it triggers AuthService's construction.
      // AuthService receives only a lazy ApiService handle, so it does not re-enter ApiService's
      // construction.
      DelegateFactory.setDelegate(authServiceProvider, DoubleCheck.provider(new SwitchingProvider<AuthService>(singletonCImpl, 0)));
      this.playlistCacheProvider = DoubleCheck.provider(new SwitchingProvider<PlaylistCache>(singletonCImpl, 5));
      this.dimensionServiceProvider = DoubleCheck.provider(new SwitchingProvider<DimensionService>(singletonCImpl, 6));
      // On first use, RoomRepo (7) requests ApiRoomService (8), which requests PusherService (9),
      // so PusherService finishes first. The order of these assignments does not matter, because
      // every field is read only at get() time.
      this.pusherServiceProvider = DoubleCheck.provider(new SwitchingProvider<PusherService>(singletonCImpl, 9));
      this.apiRoomServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiRoomService>(singletonCImpl, 8));
      this.roomRepoProvider = DoubleCheck.provider(new SwitchingProvider<RoomRepo>(singletonCImpl, 7));
      this.optionsServiceProvider = DoubleCheck.provider(new SwitchingProvider<OptionsService>(singletonCImpl, 10));
      this.stripRepoProvider = DoubleCheck.provider(new SwitchingProvider<StripRepo>(singletonCImpl, 11));
      this.playlistRepoProvider = DoubleCheck.provider(new SwitchingProvider<PlaylistRepo>(singletonCImpl, 12));
      this.segmentRepoProvider = DoubleCheck.provider(new SwitchingProvider<SegmentRepo>(singletonCImpl, 13));
      this.segmentCacheProvider = DoubleCheck.provider(new SwitchingProvider<SegmentCache>(singletonCImpl, 14));
    }

    /**
     * The empty set leaves Hilt's default setting for this flag in place.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new retained builder per call; each activity's retained component shares this one
      // singleton component.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each Android service gets its own ServiceCImpl, but all of them share this root's
      // singletons.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * The empty body means this graph assigns no fields to App.
     */
    @Override
    public void injectApp(App app) {
    }

    /**
     * One class handles construction of all 15 singletons by switching on id. Every instance is
     * wrapped in DoubleCheck inside initialize, so each case produces the single shared instance
     * for its type within this SingletonCImpl.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.ralvalor.linguistica.member.services.AuthService 
          // AuthService receives DoubleCheck.lazy over the ApiService provider, not an instance.
          // Resolving ApiService eagerly here would call back into authServiceProvider while
          // AuthService is still being built.
          return (T) new AuthService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DoubleCheck.lazy(singletonCImpl.apiServiceProvider), singletonCImpl.networkServiceProvider.get(), AppModule_ProvideGsonFactory.provideGson(singletonCImpl.appModule));

          case 1: // com.ralvalor.linguistica.member.services.ApiService 
          // Calls authServiceProvider.get(). If AuthService does not exist yet, this builds it
          // now, which in turn builds NetworkService (id 4) before ApiService itself is
          // constructed.
          return (T) new ApiService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.httpServiceProvider.get(), singletonCImpl.authServiceProvider.get(), singletonCImpl.networkServiceProvider.get());

          case 2: // com.ralvalor.linguistica.member.services.HttpService 
          // Draws the RequestQueue from its own cached provider, so all HttpService traffic shares
          // one queue. HttpService is in turn shared by ApiService and ApiRoomService.
          return (T) new HttpService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideVolleyQueueProvider.get(), AppModule_ProvideGsonFactory.provideGson(singletonCImpl.appModule));

          case 3: // com.android.volley.RequestQueue 
          // Built by a module method, not a constructor, so AppModule decides how the queue is
          // created from the application Context.
          return (T) AppModule_ProvideVolleyQueueFactory.provideVolleyQueue(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // com.ralvalor.linguistica.member.services.NetworkService 
          return (T) new NetworkService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // com.ralvalor.linguistica.member.repos.PlaylistCache 
          // Receives Gson from the module at construction time. Any later module call has no
          // effect on this cached instance.
          return (T) new PlaylistCache(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), AppModule_ProvideGsonFactory.provideGson(singletonCImpl.appModule));

          case 6: // com.ralvalor.linguistica.member.services.DimensionService 
          return (T) new DimensionService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // com.ralvalor.linguistica.member.repos.RoomRepo 
          // RoomRepo reaches the network only through ApiRoomService, which this call builds on
          // first use.
          return (T) new RoomRepo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.apiRoomServiceProvider.get());

          case 8: // com.ralvalor.linguistica.member.services.ApiRoomService 
          // The widest singleton, with five dependencies. It holds PusherService, which itself
          // needs AuthService, and both end up with the same AuthService instance.
          return (T) new ApiRoomService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.httpServiceProvider.get(), singletonCImpl.authServiceProvider.get(), singletonCImpl.networkServiceProvider.get(), singletonCImpl.pusherServiceProvider.get());

          case 9: // com.ralvalor.linguistica.member.services.PusherService 
          // Needs AuthService, so building PusherService before AuthService exists creates
          // AuthService first.
          return (T) new PusherService(singletonCImpl.authServiceProvider.get(), AppModule_ProvideGsonFactory.provideGson(singletonCImpl.appModule));

          case 10: // com.ralvalor.linguistica.member.services.OptionsService 
          return (T) new OptionsService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 11: // com.ralvalor.linguistica.member.repos.StripRepo 
          // Combines module Gson with the shared ApiService. The first StripRepo request can
          // therefore trigger the whole AuthService and ApiService setup.
          return (T) new StripRepo(AppModule_ProvideGsonFactory.provideGson(singletonCImpl.appModule), singletonCImpl.apiServiceProvider.get());

          case 12: // com.ralvalor.linguistica.member.repos.PlaylistRepo 
          // PlaylistRepo and every other playlist consumer hold the same PlaylistCache.
          return (T) new PlaylistRepo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.apiServiceProvider.get(), singletonCImpl.playlistCacheProvider.get());

          case 13: // com.ralvalor.linguistica.member.repos.SegmentRepo 
          // SegmentRepo is the only consumer of SegmentCache here, and it pulls in ApiService
          // alongside it.
          return (T) new SegmentRepo(singletonCImpl.apiServiceProvider.get(), singletonCImpl.segmentCacheProvider.get());

          case 14: // com.ralvalor.linguistica.member.repos.SegmentCache 
          // Takes no arguments, yet is still cached by DoubleCheck, so every request for
          // SegmentCache returns one instance.
          return (T) new SegmentCache();

          // Fires only for an id outside 0 to 14. initialize assigns none, so reaching it means an
          // id and its case have been misaligned.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Created by SingletonCImpl.serviceComponentBuilder. It needs the Service instance before
  // build().
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      // Throws if service() was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Per-service component. It injects the two Android services, using only singleton-scoped
  // objects.
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectMediaService(MediaService mediaService) {
      injectMediaService2(mediaService);
    }

    @Override
    public void injectDolbyService(DolbyService dolbyService) {
      injectDolbyService2(dolbyService);
    }

    /**
     * MediaService gets the same SegmentRepo and PlaylistCache that the segment and playlist
     * ViewModels use, so state held in those objects is shared across both sides.
     */
    private MediaService injectMediaService2(MediaService instance) {
      MediaService_MembersInjector.injectNetworkService(instance, singletonCImpl.networkServiceProvider.get());
      MediaService_MembersInjector.injectSegmentRepo(instance, singletonCImpl.segmentRepoProvider.get());
      MediaService_MembersInjector.injectPlaylistCache(instance, singletonCImpl.playlistCacheProvider.get());
      return instance;
    }

    private DolbyService injectDolbyService2(DolbyService instance) {
      // DolbyService shares the RoomRepo singleton with the room list fragments and room
      // ViewModels. If RoomRepo is not built yet, this call builds the whole ApiRoomService chain
      // first.
      DolbyService_MembersInjector.injectRoomRepo(instance, singletonCImpl.roomRepoProvider.get());
      return instance;
    }
  }
}
