/*
 * Builds and holds the app's dependency graph as nested components: a root ComponentImpl, retained
 * components, activity and fragment components, and a component per view model built through
 * ViewModelComponentBuilder. The root owns twelve bindings. Each is a numbered SwitchingProvider
 * wrapped in DoubleCheck, so it is built on first get and then reused. Child components reach
 * those bindings through the componentImpl reference they all carry. Builders check that each
 * required input (module, activity, fragment, saved state handle, lifecycle) was set and non-null
 * before build. View model providers build a fresh object on every get.
 */
package app.di;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.SharedPreferences;

import androidx.datastore.core.DataStore;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.urbanairship.iceberg.IcebergApplication;
import com.urbanairship.iceberg.IcebergInstallReceiver;
import com.urbanairship.iceberg.LauncherActivity;
import com.urbanairship.iceberg.MainActivity;
import com.urbanairship.iceberg.Navigator;
import com.urbanairship.iceberg.guides.GuideViewModel;
import com.urbanairship.iceberg.guides.components.ExperimentConfigurationViewModel;
import com.urbanairship.iceberg.login.LoginActivity;
import com.urbanairship.iceberg.login.login.LoginViewModel;
import com.urbanairship.iceberg.preference_center.PrefCenterFragment;
import com.urbanairship.iceberg.preference_center.PrefCenterViewModel;

import actions.ActionRunner;
import actions.AirshipManager;
import actions.ApptimizeManager;
import actions.PlatformManager;
import actions.PlatformService;
import app.appkey.AppKeyApi;
import app.appkey.AppKeyApiModule_Companion_ProvideDemoValidationApiFactory;
import app.appkey.AppKeyApiModule_Companion_ProvideAppKeyApiFactory;
import app.appkey.DemoValidationApi;
import app.appkey.HttpApiModule_ProvideRetrofitFactory;
import app.appkey.HttpModule_ProvideOkhttpFactory;
import app.appkey.BaseUrlModule;
import app.credentials.CredentialStore;
import app.credentials.SharedPreferencesModule;
import app.content.ContentRepository;
import app.content.ProgressRepository;
import app.content.LessonResourceLoader;
import app.content.LessonResourceLoaderModule_Companion_ProvideLessonResourceLoaderFactory;
import actions.Platform;
import app.guide.GuideComponentsModule;
import app.guides.components.ExperimentComponentsModule;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class IcebergComponent {

  /**
   * Returns a new, empty builder on each call, and setApplicationModule must be called before
   * build.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationModule;

    private Builder() {
    }

    public Builder setApplicationModule(ApplicationContextModule applicationModule) {
      // A null module fails here with the checkNotNull exception rather than later inside build.
      this.applicationModule = Preconditions.<ApplicationContextModule>checkNotNull(applicationModule);
      return this;
    }

    public Iceberg_GeneratedInjector build() {
      // Throws if setApplicationModule was never called. The result is not cached, so each build
      // makes a separate graph with its own set of singletons.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationContextModule.class);
      return new ComponentImpl(applicationModule);
    }
  }

  /**
   * Collects the saved state handle and lifecycle for one view model component. Both setters
   * reject null, and build rejects a missing value, so the ViewModelCImpl made here always gets a
   * non-null handle.
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final ComponentImpl componentImpl;

    private final ActivityRetainedCImpl activityRetainedImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelComponentBuilder(ComponentImpl componentImpl,
        ActivityRetainedCImpl activityRetainedImpl) {
      this.componentImpl = componentImpl;
      this.activityRetainedImpl = activityRetainedImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.<SavedStateHandle>checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      this.viewModelLifecycle = Preconditions.<ViewModelLifecycle>checkNotNull(lifecycle);
      return this;
    }

    @Override
    public ViewModelBase build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Each build returns a new component with its own memoized ProgressRepository.
      return new ViewModelCImpl(componentImpl, activityRetainedImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Activity-scope component with no provider fields of its own. It fills activity fields from
   * root singletons, so activities built from one root share the same Navigator and
   * PlatformManager instances.
   */
  private static final class ActivityCImpl extends ActivityBase {
    private final ComponentImpl componentImpl;

    private final ActivityRetainedCImpl activityRetainedImpl;

    private final ActivityCImpl self = this;

    private ActivityCImpl(ComponentImpl componentImpl,
        ActivityRetainedCImpl activityRetainedImpl, Activity activityParam) {
      this.componentImpl = componentImpl;
      this.activityRetainedImpl = activityRetainedImpl;


    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Returns a new fragment builder on each call, linked to this activity component so fragment
      // components can defer their view model factory to it.
      return new FragmentComponentBuilder(componentImpl, activityRetainedImpl, self);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call pairs a freshly built key map with a new ViewModelComponentBuilder, so no
      // builder state carries over between calls.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder(componentImpl, activityRetainedImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Builds a four-entry map keyed by class-name strings and looked up by class. The same four
      // view models must also appear in ViewModelCImpl.getHiltViewModelMap, or a key listed here
      // has no provider to build it.
      return LazyClassKeyMap.of(MapBuilder.<String, Boolean>newMapBuilder(4).put(ExperimentComponentsModule.provideExperimentConfigurationViewModelKey(), true).put(GuideComponentsModule.provideGuideViewModelKey(), true).put(LoginComponentsModule.provideLoginViewModelKey(), true).put(PrefCenterComponentsModule.providePrefCenterViewModelKey(), true).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelComponentBuilder(componentImpl, activityRetainedImpl);
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
      injectMainActivity2(activity);
    }

    @Override
    public void injectLoginActivity(LoginActivity activity) {
      injectLoginActivity2(activity);
    }

    @Override
    public void injectLauncherActivity(LauncherActivity activity) {
      injectLauncherActivity2(activity);
    }

    /**
     * Both values come from root-wide memoized providers, so this activity gets the same instances
     * that the application and the other activities receive.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectNavigator(instance, (Navigator) componentImpl.navigatorProvider.get());
      MainActivity_MembersInjector.injectPlatformManager(instance, (PlatformManager) componentImpl.platformManagerProvider.get());
      return instance;
    }

    private LoginActivity injectLoginActivity2(LoginActivity instance) {
      LoginActivity_MembersInjector.injectNavigator(instance, (Navigator) componentImpl.navigatorProvider.get());
      return instance;
    }

    /**
     * LauncherActivity receives only PlatformManager, while LoginActivity receives only Navigator.
     */
    private LauncherActivity injectLauncherActivity2(LauncherActivity instance) {
      LauncherActivity_MembersInjector.injectPlatformManager(instance, (PlatformManager) componentImpl.platformManagerProvider.get());
      return instance;
    }
  }

  /**
   * Keeps all three parent components so FragmentCImpl can read root bindings and defer to its
   * activity. build fails if fragment was never set.
   */
  private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    private final ComponentImpl componentImpl;

    private final ActivityRetainedCImpl activityRetainedImpl;

    private final ActivityCImpl activityImpl;

    private Fragment fragment;

    private FragmentComponentBuilder(ComponentImpl componentImpl,
        ActivityRetainedCImpl activityRetainedImpl, ActivityCImpl activityImpl) {
      this.componentImpl = componentImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment f) {
      this.fragment = Preconditions.<Fragment>checkNotNull(f);
      return this;
    }

    @Override
    public FragmentBase build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(componentImpl, activityRetainedImpl, activityImpl, fragment);
    }
  }

  /**
   * View-model-scope component. Its view model providers build a new object on each get, while its
   * repository provider builds one ProgressRepository for this component and reuses it.
   */
  private static final class ViewModelCImpl extends ViewModelBase {
    private final ComponentImpl componentImpl;

    private final ActivityRetainedCImpl activityRetainedImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Cases 0 and 3 read this field, so those view models get the exact handle this component was
     * built with.
     */
    private final SavedStateHandle savedStateHandle;

    private Provider experimentConfigurationViewModelProvider;

    private Provider defaultContentRepositoryProvider;

    private Provider contentRepositoryProvider;

    private Provider guideViewModelProvider;

    private Provider loginViewModelProvider;

    private Provider prefCenterViewModelProvider;

    private ViewModelCImpl(ComponentImpl componentImpl,
        ActivityRetainedCImpl activityRetainedImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.componentImpl = componentImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.savedStateHandle = savedStateHandleParam;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 0, 1, 3 and 4 are view models and stay unwrapped. Id 2 is the repository and is the
      // only one wrapped in DoubleCheck.
      this.experimentConfigurationViewModelProvider = new SwitchingProvider(componentImpl, activityRetainedImpl, viewModelCImpl, 0);
      // Case 1 reads the repository through the wrapped provider, so every guide view model made
      // by this component shares one ProgressRepository.
      this.contentRepositoryProvider = DoubleCheck.provider(this.defaultContentRepositoryProvider = new SwitchingProvider(componentImpl, activityRetainedImpl, viewModelCImpl, 2));
      this.guideViewModelProvider = new SwitchingProvider(componentImpl, activityRetainedImpl, viewModelCImpl, 1);
      this.loginViewModelProvider = new SwitchingProvider(componentImpl, activityRetainedImpl, viewModelCImpl, 3);
      this.prefCenterViewModelProvider = new SwitchingProvider(componentImpl, activityRetainedImpl, viewModelCImpl, 4);
    }

    /**
     * Builds a new two-entry map keyed by Platform value on each call. Both values are root
     * singletons, so the maps differ while the managers inside them are shared. Case 1 passes it
     * to GuideViewModel.
     */
    private Map platformServices() {
      return MapBuilder.newMapBuilder(2).put(Platform.AIRSHIP, (PlatformService) componentImpl.airshipManagerProvider.get()).put(Platform.APPTIMIZE, (PlatformService) componentImpl.apptimizeManagerProvider.get()).build();
    }

    @Override
    public Map getHiltViewModelMap() {
      // Keys are full class names written as strings and must match each view model's real class
      // name. Renaming or moving a class without changing its string means the lookup by class no
      // longer finds the provider.
      return LazyClassKeyMap.of(MapBuilder.<String, Provider>newMapBuilder(4).put("com.urbanairship.iceberg.guides.components.ExperimentConfigurationViewModel", experimentConfigurationViewModelProvider).put("com.urbanairship.iceberg.guides.GuideViewModel", guideViewModelProvider).put("com.urbanairship.iceberg.login.login.LoginViewModel", loginViewModelProvider).put("com.urbanairship.iceberg.preference_center.PrefCenterViewModel", prefCenterViewModelProvider).build());
    }

    /** The graph has no view models built with assisted arguments. */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
    }

    // Each id selects one binding of this component.
    private static final class SwitchingProvider implements Provider {
      private final ComponentImpl componentImpl;

      private final ActivityRetainedCImpl activityRetainedImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(ComponentImpl componentImpl,
          ActivityRetainedCImpl activityRetainedImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.componentImpl = componentImpl;
        this.activityRetainedImpl = activityRetainedImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // An id outside 0 to 4 throws AssertionError. Ids are set only in initialize, so any new
        // id there needs a matching case here.
        switch (id) {
          case 0: // com.urbanairship.iceberg.guides.components.ExperimentConfigurationViewModel

          return new ExperimentConfigurationViewModel((ApptimizeManager) componentImpl.apptimizeManagerProvider.get(), viewModelCImpl.savedStateHandle);

          case 1: // com.urbanairship.iceberg.guides.GuideViewModel
          // Mixes scopes: the repository is memoized per view model component, while the action
          // runner, the platform manager and the managers in platformServices are root singletons.
          return new GuideViewModel((ContentRepository) viewModelCImpl.contentRepositoryProvider.get(), (ActionRunner) componentImpl.actionRunnerProvider.get(), viewModelCImpl.platformServices(), (PlatformManager) componentImpl.platformManagerProvider.get());

          case 2:
          // Case 2 has no view model key and is reached only through the repository providers.
          // Case 1 casts its result to ContentRepository, which requires ProgressRepository to be
          // one.
          return new ProgressRepository((LessonResourceLoader) componentImpl.provideLessonResourceLoaderProvider.get(), (DataStore) componentImpl.provideDataStoreProvider.get());

          case 3: // com.urbanairship.iceberg.login.login.LoginViewModel
          // demoValidationApi and baseUrl are computed again for each LoginViewModel,
          // since neither goes through a wrapped provider.
          return new LoginViewModel(componentImpl.demoValidationApi(), viewModelCImpl.savedStateHandle, (PlatformManager) componentImpl.platformManagerProvider.get(), componentImpl.baseUrl());

          case 4: // com.urbanairship.iceberg.preference_center.PrefCenterViewModel
          // Gets the same AirshipManager instance that PrefCenterFragment injection and the
          // install receiver receive.
          return new PrefCenterViewModel((AirshipManager) componentImpl.airshipManagerProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Retained-scope component. Each ActivityRetainedComponentBuilder.build makes a new one, with
   * its own wrapped provider behind getActivityRetainedLifecycle().
   */
  private static final class ActivityRetainedCImpl extends ActivityRetainedBase {
    private final ComponentImpl componentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider provideActivityRetainedComponentManagerProvider;

    private ActivityRetainedCImpl(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;

      initialize();

    }

    private void initialize() {
      // Wrapping in DoubleCheck ties one lifecycle object to this retained component. Another
      // retained component gets its own.
      this.provideActivityRetainedComponentManagerProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity component built here keeps this retained component and, through it, the same
      // root.
      return new ActivityComponentBuilder(componentImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The value from provider id 0 is cast to ActivityRetainedLifecycle, and a value of any other
      // type fails here with ClassCastException. Repeated calls go through the same wrapped
      // provider.
      return (ActivityRetainedLifecycle) provideActivityRetainedComponentManagerProvider.get();
    }

    private static final class SwitchingProvider implements Provider {
      private final ComponentImpl componentImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(ComponentImpl componentImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.componentImpl = componentImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0:

          // The lifecycle comes from the library factory with no arguments, so no root binding
          // feeds into it.
          return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class FragmentCImpl extends FragmentBase {
    private final ComponentImpl componentImpl;

    private final ActivityRetainedCImpl activityRetainedImpl;

    private final ActivityCImpl activityImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(ComponentImpl componentImpl,
        ActivityRetainedCImpl activityRetainedImpl, ActivityCImpl activityImpl,
        Fragment fragmentParam) {
      this.componentImpl = componentImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity component, so fragment view models are resolved with the same
      // key set and the same kind of builder as the activity's.
      return activityImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectPrefCenterFragment(PrefCenterFragment fragment) {
      injectPrefCenterFragment2(fragment);
    }

    private PrefCenterFragment injectPrefCenterFragment2(PrefCenterFragment instance) {
      // Same root AirshipManager instance that PrefCenterViewModel and the install receiver get.
      PrefCenterFragment_MembersInjector.injectAirship(instance, (AirshipManager) componentImpl.airshipManagerProvider.get());
      return instance;
    }
  }

  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final ComponentImpl componentImpl;

    private ActivityRetainedComponentBuilder(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    /** No binding of the graph reads the activity's retained saved state. */
    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      return this;
    }

    @Override
    public ActivityRetainedBase build() {
      // Each build returns a new retained component, and all of them share this root.
      return new ActivityRetainedCImpl(componentImpl);
    }
  }

  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final ComponentImpl componentImpl;

    private final ActivityRetainedCImpl activityRetainedImpl;

    private Activity activity;

    private ActivityComponentBuilder(ComponentImpl componentImpl,
        ActivityRetainedCImpl activityRetainedImpl) {
      this.componentImpl = componentImpl;
      this.activityRetainedImpl = activityRetainedImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      // A null activity fails here, and build fails if activity was never set.
      this.activity = Preconditions.<Activity>checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityBase build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(componentImpl, activityRetainedImpl, activity);
    }
  }

  /**
   * Root component. It owns the application module and twelve memoized providers, and the child
   * components in this file read singletons through it.
   */
  private static final class ComponentImpl extends Iceberg_GeneratedInjector {
    private final ApplicationContextModule applicationModule;

    private final ComponentImpl componentImpl = this;

    private Provider provideSharedPreferencesProvider;

    private Provider credentialStoreProvider;

    private Provider provideApplicationPreferencesProvider;

    private Provider airshipManagerProvider;

    private Provider provideOkHttpClientProvider;

    private Provider provideRetrofitProvider;

    private Provider apptimizeManagerProvider;

    private Provider provideDataStoreProvider;

    private Provider platformManagerProvider;

    private Provider navigatorProvider;

    private Provider provideLessonResourceLoaderProvider;

    private Provider actionRunnerProvider;

    private ComponentImpl(ApplicationContextModule applicationModuleParam) {
      this.applicationModule = applicationModuleParam;


      initialize(applicationModuleParam);

    }

    /**
     * Ids and their bindings: 0 PlatformManager, 1 AirshipManager, 2 CredentialStore, 3
     * SharedPreferences, 4 application preferences, 5 ApptimizeManager, 6 retrofit builder, 7 HTTP
     * client, 8 data store, 9 Navigator, 10 lesson loader, 11 ActionRunner. The order of
     * assignment here is free, because dependencies are resolved only inside get.
     */
    private void initialize(final ApplicationContextModule applicationModuleParam) {
      this.provideSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 3));
      this.credentialStoreProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 2));
      this.provideApplicationPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 4));
      this.airshipManagerProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 1));
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 7));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 6));
      this.apptimizeManagerProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 5));
      this.provideDataStoreProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 8));
      this.platformManagerProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 0));
      this.navigatorProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 9));
      this.provideLessonResourceLoaderProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 10));
      this.actionRunnerProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 11));
    }

    /**
     * Computed from the CredentialStore on every call, so each caller sees the stored value as it
     * is at that moment.
     */
    private String baseUrl() {
      return BaseUrlModule.provideBaseUrl((CredentialStore) credentialStoreProvider.get());
    }

    private DemoValidationApi demoValidationApi() {
      // Not memoized: each call passes the shared Retrofit builder to the module method and
      // returns whatever that method produces.
      return AppKeyApiModule_Companion_ProvideDemoValidationApiFactory.provideDemoValidationApi((Retrofit.Builder) provideRetrofitProvider.get());
    }

    private AppKeyApi appKeyApi() {
      // Follows the same pattern as demoValidationApi. Its only caller here is the
      // ApptimizeManager binding, id 5, which is memoized, so this runs once per root unless that
      // construction throws.
      return AppKeyApiModule_Companion_ProvideAppKeyApiFactory.provideAppKeyApi((Retrofit.Builder) provideRetrofitProvider.get());
    }

    private ClipboardManager clipboardManager() {
      // Looks up the clipboard from the application context on every call. Only the ActionRunner
      // binding, id 11, calls it.
      return ClipboardServiceProvider.providesClipboardManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule));
    }

    @Override
    public void injectIcebergApplication(IcebergApplication icebergApplication) {
      injectIcebergApplication2(icebergApplication);
    }

    @Override
    public void injectInstallReceiver(IcebergInstallReceiver installReceiver) {
      injectInstallReceiver2(installReceiver);
    }

    @Override
    public Set getViewModelLifecycles() {
      return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Returns a new retained builder on every call. Each retained component made from it has its
      // own getActivityRetainedLifecycle() provider.
      return new ActivityRetainedComponentBuilder(componentImpl);
    }

    private IcebergApplication injectIcebergApplication2(IcebergApplication instance) {
      // The application receives the same PlatformManager instance that MainActivity and
      // LauncherActivity get.
      IcebergApplication_MembersInjector.injectMPlatformManager(instance, (PlatformManager) platformManagerProvider.get());
      return instance;
    }

    private IcebergInstallReceiver injectInstallReceiver2(IcebergInstallReceiver instance) {
      // On first use, getting AirshipManager can also build CredentialStore, its preferences and
      // the application preferences.
      InstallReceiver_MembersInjector.injectMAirshipManager(instance, (AirshipManager) airshipManagerProvider.get());
      return instance;
    }

    // Each id selects one binding of this component.
    private static final class SwitchingProvider implements Provider {
      private final ComponentImpl componentImpl;

      private final int id;

      SwitchingProvider(ComponentImpl componentImpl, int id) {
        this.componentImpl = componentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Every case reads other bindings through their wrapped providers, so a shared dependency
        // such as CredentialStore is built once, whichever binding asks first.
        switch (id) {
          case 0:

          // A first get here can build AirshipManager, ApptimizeManager and the data store in
          // turn. Through them it can also build CredentialStore, both preference stores, the
          // retrofit builder and the HTTP client.
          return new PlatformManager((AirshipManager) componentImpl.airshipManagerProvider.get(), (ApptimizeManager) componentImpl.apptimizeManagerProvider.get(), (DataStore) componentImpl.provideDataStoreProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.applicationModule));

          case 1:

          // AirshipManager and ApptimizeManager, id 5, read the same CredentialStore provider, id
          // 2.
          return new AirshipManager(ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationModule), ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.applicationModule), (CredentialStore) componentImpl.credentialStoreProvider.get(), (SharedPreferences) componentImpl.provideApplicationPreferencesProvider.get());

          case 2:

          // CredentialStore is built on the preferences from id 3, not on the application
          // preferences from id 4, which AirshipManager receives separately.
          return new CredentialStore((SharedPreferences) componentImpl.provideSharedPreferencesProvider.get());

          case 3:

          return SharedPreferencesModule.provideSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.applicationModule));

          case 4:

          return ApplicationPreferencesModule.providePreferences(ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationModule));

          case 5:

          // appKeyApi is not memoized, but this binding is, so the API object built for it lives
          // as long as this ApptimizeManager.
          return new ApptimizeManager(ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.applicationModule), (CredentialStore) componentImpl.credentialStoreProvider.get(), componentImpl.appKeyApi());

          case 6:

          // Takes the HTTP client from id 7, so this builder and anything built from it share one
          // client.
          return HttpApiModule_ProvideRetrofitFactory.provideRetrofit((OkHttpClient) componentImpl.provideOkHttpClientProvider.get());

          case 7:

          return HttpModule_ProvideOkhttpFactory.provideOkhttp();

          case 8:

          return DataStoreModule_Companion_ProvideDataStoreFactory.provideDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.applicationModule));

          case 9:

          // Navigator takes no dependencies. Because it is memoized, activities and ActionRunner
          // all receive the same instance.
          return new Navigator();

          case 10:

          return LessonResourceLoaderModule_Companion_ProvideLessonResourceLoaderFactory.provideLessonResourceLoader(ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.applicationModule));

          case 11:

          // Only the clipboard is computed fresh here; the other three arguments are root
          // singletons.
          return new ActionRunner((AirshipManager) componentImpl.airshipManagerProvider.get(), (ApptimizeManager) componentImpl.apptimizeManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), componentImpl.clipboardManager());

          default: throw new AssertionError(id);
        }
      }
    }
  }
}
