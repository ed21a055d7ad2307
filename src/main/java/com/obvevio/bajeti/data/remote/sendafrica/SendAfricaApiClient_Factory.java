/*
 * Supplies SendAfricaApiClient objects; get delegates to newInstance, which calls the no-argument
 * constructor, so each call yields a new client.
 */
package com.obvevio.bajeti.data.remote.sendafrica;

import dagger.internal.Factory;

public final class SendAfricaApiClient_Factory implements Factory<SendAfricaApiClient> {
  @Override
  public SendAfricaApiClient get() {
    return newInstance();
  }

  public static SendAfricaApiClient_Factory create() {
    // The factory holds no state, so one instance, initialized when InstanceHolder is first
    // touched, is shared.
    return InstanceHolder.INSTANCE;
  }

  public static SendAfricaApiClient newInstance() {
    return new SendAfricaApiClient();
  }

  private static final class InstanceHolder {
    private static final SendAfricaApiClient_Factory INSTANCE = new SendAfricaApiClient_Factory();
  }
}
