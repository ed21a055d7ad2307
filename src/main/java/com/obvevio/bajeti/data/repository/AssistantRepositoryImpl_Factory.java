/*
 * Assembles an AssistantRepositoryImpl from an OpenRouterConfig and an OpenRouterClient. get takes
 * one value from each provider, config first and client second, and passes both to newInstance,
 * which forwards them to the constructor in that order.
 */
package com.obvevio.bajeti.data.repository;

import com.obvevio.bajeti.data.remote.openrouter.OpenRouterClient;
import com.obvevio.bajeti.data.remote.openrouter.OpenRouterConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssistantRepositoryImpl_Factory implements Factory<AssistantRepositoryImpl> {
  private final Provider<OpenRouterConfig> configProvider;

  private final Provider<OpenRouterClient> clientProvider;

  public AssistantRepositoryImpl_Factory(Provider<OpenRouterConfig> configProvider,
      Provider<OpenRouterClient> clientProvider) {
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public AssistantRepositoryImpl get() {
    // Every call builds a new repository; whether it shares its config and client with other
    // objects depends on how those providers are scoped.
    return newInstance(configProvider.get(), clientProvider.get());
  }

  public static AssistantRepositoryImpl_Factory create(Provider<OpenRouterConfig> configProvider,
      Provider<OpenRouterClient> clientProvider) {
    return new AssistantRepositoryImpl_Factory(configProvider, clientProvider);
  }

  public static AssistantRepositoryImpl newInstance(OpenRouterConfig config,
      OpenRouterClient client) {
    return new AssistantRepositoryImpl(config, client);
  }
}
