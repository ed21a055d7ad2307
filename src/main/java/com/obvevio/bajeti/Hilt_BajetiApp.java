/*
 * Creates BajetiApp's Dagger component and injects BajetiApp's fields. The component manager calls
 * the supplier to build the SingletonC component, passing the application as its context. onCreate
 * injects before Application.onCreate runs, so the subclass sees filled fields as soon as its
 * super call returns. The injected flag stops a second call from injecting again.
 */
package com.obvevio.bajeti;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of BajetiApp. It builds the SingletonC component on first use and injects the app's
 * fields before BajetiApp.onCreate runs its own body.
 */
public abstract class Hilt_BajetiApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerBajetiApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_BajetiApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so the fields are ready before Application's own
    // onCreate and before BajetiApp's body.
    hiltInternalInject();
    super.onCreate();
  }

  /**
   * Injects once; a second call is a no-op.
   */
  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((BajetiApp_GeneratedInjector) generatedComponent()).injectBajetiApp(UnsafeCasts.<BajetiApp>unsafeCast(this));
    }
  }
}
