/*
 * Declares the single method a component uses to fill the injected fields of an existing
 * BootReceiver.
 */
package com.obvevio.bajeti.notification;

public interface BootReceiver_GeneratedInjector {
  void injectBootReceiver(BootReceiver bootReceiver);
}
