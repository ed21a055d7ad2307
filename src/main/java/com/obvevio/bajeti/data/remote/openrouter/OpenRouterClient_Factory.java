/*
 * Supplies OpenRouterClient objects; get delegates to newInstance, which calls the no-argument
 * constructor, so each call yields a new client.
 */
package com.obvevio.bajeti.data.remote.openrouter;

import dagger.internal.Factory;

public final class OpenRouterClient_Factory implements Factory<OpenRouterClient> {
  @Override
  public OpenRouterClient get() {
    return newInstance();
  }

  public static OpenRouterClient_Factory create() {
    // One stateless factory serves all callers, created on first access to InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static OpenRouterClient newInstance() {
    return new OpenRouterClient();
  }

  private static final class InstanceHolder {
    private static final OpenRouterClient_Factory INSTANCE = new OpenRouterClient_Factory();
  }
}
