/*
 * Declares the Dagger component tree for the app, with SingletonC as the root @Component and the
 * other nested classes as subcomponents. Each nested @dagger.Module ties one child to its parent:
 * it lists the child under subcomponents and binds the child's Builder to the matching Hilt
 * builder interface. Which component installs which builder module sets the nesting. SingletonC
 * holds ActivityRetainedC and ServiceC, ActivityRetainedC holds ActivityC and ViewModelC,
 * ActivityC holds FragmentC and ViewC, and FragmentC holds ViewWithFragmentC. Each parent also
 * implements the entry-point interface that Hilt's component managers use to get the next level's
 * builder, so a parent must exist before its children can be built.
 */
package com.obvevio.bajeti;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.obvevio.bajeti.data.sms.SmsReceiver_GeneratedInjector;
import com.obvevio.bajeti.di.DatabaseModule;
import com.obvevio.bajeti.di.PreferencesModule;
import com.obvevio.bajeti.di.RepositoryModule;
import com.obvevio.bajeti.notification.BootReceiver_GeneratedInjector;
import com.obvevio.bajeti.notification.DailyReminderWorker_HiltModule;
import com.obvevio.bajeti.notification.DebtDueWorker_HiltModule;
import com.obvevio.bajeti.notification.HiltWrapper_NotificationLogEntryPoint;
import com.obvevio.bajeti.notification.MonthEndSummaryWorker_HiltModule;
import com.obvevio.bajeti.notification.SmartTipsWorker_HiltModule;
import com.obvevio.bajeti.presentation.addtransaction.AddTransactionViewModel_HiltModules;
import com.obvevio.bajeti.presentation.assistant.AssistantViewModel_HiltModules;
import com.obvevio.bajeti.presentation.budget.BudgetViewModel_HiltModules;
import com.obvevio.bajeti.presentation.categories.CategoryViewModel_HiltModules;
import com.obvevio.bajeti.presentation.common.components.NotificationCenterViewModel_HiltModules;
import com.obvevio.bajeti.presentation.debt.DebtViewModel_HiltModules;
import com.obvevio.bajeti.presentation.home.HomeViewModel_HiltModules;
import com.obvevio.bajeti.presentation.insights.InsightsViewModel_HiltModules;
import com.obvevio.bajeti.presentation.navigation.MainViewModel_HiltModules;
import com.obvevio.bajeti.presentation.navigation.RootViewModel_HiltModules;
import com.obvevio.bajeti.presentation.onboarding.OnboardingViewModel_HiltModules;
import com.obvevio.bajeti.presentation.savings.SavingsViewModel_HiltModules;
import com.obvevio.bajeti.presentation.settings.SettingsViewModel_HiltModules;
import com.obvevio.bajeti.presentation.smsreview.SmsReviewViewModel_HiltModules;
import com.obvevio.bajeti.presentation.wallets.WalletViewModel_HiltModules;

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

public final class BajetiApp_HiltComponents {
  /**
   * The outer class only groups the nested components and modules, and this private constructor
   * keeps it from being instantiated.
   */
  private BajetiApp_HiltComponents() {
  }

  /**
   * Leaf of the tree with no modules of its own. Only FragmentC installs its builder module, so a
   * component of this kind can only be built inside a fragment component.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Extends Hilt's builder interface so that ViewWithFragmentCBuilderModule can bind this type
     * to ViewWithFragmentComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level component built from ActivityC. It installs the builder module for
   * ViewWithFragmentC and hands that builder to the view component manager through
   * ViewWithFragmentComponentBuilderEntryPoint. FragmentEntryPoint lets fragments reach the
   * default view model factories.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View component with no modules. It is reached through ActivityC's ViewCBuilderModule, which
   * makes it a child of the activity rather than of a fragment, unlike ViewWithFragmentC.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Per-view-model component created from ActivityRetainedC. It holds the BindsModule of each of
   * fifteen view models plus the view model factory wrapper, and HiltViewModelFactory reads those
   * bindings through ViewModelFactoriesEntryPoint. The KeyModule for the same fifteen view models
   * sits one level up in ActivityRetainedC, so keep the two lists paired when a view model is
   * added or removed.
   */
  @Subcomponent(
      modules = {
          AddTransactionViewModel_HiltModules.BindsModule.class,
          AssistantViewModel_HiltModules.BindsModule.class,
          BudgetViewModel_HiltModules.BindsModule.class,
          CategoryViewModel_HiltModules.BindsModule.class,
          DebtViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          InsightsViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          NotificationCenterViewModel_HiltModules.BindsModule.class,
          OnboardingViewModel_HiltModules.BindsModule.class,
          RootViewModel_HiltModules.BindsModule.class,
          SavingsViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SmsReviewViewModel_HiltModules.BindsModule.class,
          WalletViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // ViewModelCBuilderModule binds this type to ViewModelComponentBuilder, and only
    // ActivityRetainedC installs that module.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level component under ActivityRetainedC. It injects MainActivity through
   * MainActivity_GeneratedInjector and installs the builder modules for FragmentC and ViewC,
   * exposing those builders through the two builder entry points. The activity creator entry point
   * and the DefaultViewModelFactories module give the activity its view model factories.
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
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Parent of ActivityC and ViewModelC. It owns their builder modules, the retained lifecycle and
   * SavedStateHandle modules, and each view model's KeyModule. The activity component manager gets
   * each new ActivityC from it through ActivityComponentBuilderEntryPoint.
   */
  @Subcomponent(
      modules = {
          AddTransactionViewModel_HiltModules.KeyModule.class,
          AssistantViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          BudgetViewModel_HiltModules.KeyModule.class,
          CategoryViewModel_HiltModules.KeyModule.class,
          DebtViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          InsightsViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          NotificationCenterViewModel_HiltModules.KeyModule.class,
          OnboardingViewModel_HiltModules.KeyModule.class,
          RootViewModel_HiltModules.KeyModule.class,
          SavingsViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SmsReviewViewModel_HiltModules.KeyModule.class,
          WalletViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-level component with no modules of its own, created directly from SingletonC through
   * ServiceCBuilderModule.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          DailyReminderWorker_HiltModule.class,
          DatabaseModule.class,
          DebtDueWorker_HiltModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          MonthEndSummaryWorker_HiltModule.class,
          PreferencesModule.class,
          RepositoryModule.class,
          SmartTipsWorker_HiltModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements BajetiApp_GeneratedInjector,
      SmsReceiver_GeneratedInjector,
      BootReceiver_GeneratedInjector,
      HiltWrapper_NotificationLogEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, this module links the root to the activity-retained branch. Without
   * it, ActivityRetainedC and everything under it could not be created.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC beside ActivityRetainedCBuilderModule, this module makes ServiceC a
   * direct child of the root.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
