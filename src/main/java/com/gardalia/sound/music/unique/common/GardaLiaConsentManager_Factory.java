/*
 * Builds GardaLiaConsentManager instances for the dependency graph: each get call takes a Context
 * from the stored provider and passes it to newInstance, which calls the constructor directly.
 */
package com.gardalia.sound.music.unique.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GardaLiaConsentManager_Factory implements Factory<GardaLiaConsentManager> {
  /**
   * The provider is read on every get call rather than once, so each new manager receives whatever
   * Context the provider supplies at that moment.
   */
  private final Provider<Context> contextProvider;

  public GardaLiaConsentManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GardaLiaConsentManager get() {
    return newInstance(contextProvider.get());
  }

  public static GardaLiaConsentManager_Factory create(
      Provider<Context> contextProvider) {
    return new GardaLiaConsentManager_Factory(contextProvider);
  }

  public static GardaLiaConsentManager newInstance(Context context) {
    return new GardaLiaConsentManager(context);
  }
}
