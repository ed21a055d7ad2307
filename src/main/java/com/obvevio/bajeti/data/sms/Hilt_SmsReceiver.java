/*
 * Base class that injects SmsReceiver's fields the first time onReceive runs, taking them from the
 * application's component through BroadcastReceiverComponentManager. Injection happens at most
 * once per receiver instance, under double-checked locking.
 */
package com.obvevio.bajeti.data.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of SmsReceiver. The first onReceive injects the receiver from the application's
 * component, so SmsReceiver must call super.onReceive before it reads an injected field.
 */
public abstract class Hilt_SmsReceiver extends BroadcastReceiver {
  /**
   * volatile, so a thread that reads true also sees the fields the injection wrote.
   */
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    // The check outside the lock skips locking once injected. The second check inside the lock
    // makes sure two concurrent first calls inject only once.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((SmsReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectSmsReceiver(UnsafeCasts.<SmsReceiver>unsafeCast(this));
          // This is set only after injectSmsReceiver returns, so if the injection throws, the next
          // onReceive tries again.
          injected = true;
        }
      }
    }
  }
}
