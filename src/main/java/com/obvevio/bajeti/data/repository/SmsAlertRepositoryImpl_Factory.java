/*
 * Assembles an SmsAlertRepositoryImpl from a SendAfricaConfig and a SendAfricaApiClient. get
 * resolves the config provider before the client provider and hands both to newInstance, which
 * passes them to the constructor in the same order.
 */
package com.obvevio.bajeti.data.repository;

import com.obvevio.bajeti.data.remote.sendafrica.SendAfricaApiClient;
import com.obvevio.bajeti.data.remote.sendafrica.SendAfricaConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsAlertRepositoryImpl_Factory implements Factory<SmsAlertRepositoryImpl> {
  private final Provider<SendAfricaConfig> configProvider;

  private final Provider<SendAfricaApiClient> clientProvider;

  public SmsAlertRepositoryImpl_Factory(Provider<SendAfricaConfig> configProvider,
      Provider<SendAfricaApiClient> clientProvider) {
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public SmsAlertRepositoryImpl get() {
    // Providers are read per call, so each repository gets whatever objects they yield at that
    // moment; a new repository is created every time.
    return newInstance(configProvider.get(), clientProvider.get());
  }

  public static SmsAlertRepositoryImpl_Factory create(Provider<SendAfricaConfig> configProvider,
      Provider<SendAfricaApiClient> clientProvider) {
    return new SmsAlertRepositoryImpl_Factory(configProvider, clientProvider);
  }

  public static SmsAlertRepositoryImpl newInstance(SendAfricaConfig config,
      SendAfricaApiClient client) {
    return new SmsAlertRepositoryImpl(config, client);
  }
}
