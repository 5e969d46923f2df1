/*
 * Builds GardaLiaViewModel instances from two providers, a Context and a GardaLiaConsentManager,
 * both read again on every get call and passed to newInstance in constructor order. The static
 * create and newInstance methods let callers build the factory or the view model without already
 * holding a factory instance.
 */
package com.gardalia.sound.music.unique.model;

import android.content.Context;

import com.gardalia.sound.music.unique.common.GardaLiaConsentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GardaLiaViewModel_Factory implements Factory<GardaLiaViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<GardaLiaConsentManager> consentManagerProvider;

  public GardaLiaViewModel_Factory(Provider<Context> contextProvider,
      Provider<GardaLiaConsentManager> consentManagerProvider) {
    this.contextProvider = contextProvider;
    this.consentManagerProvider = consentManagerProvider;
  }

  @Override
  public GardaLiaViewModel get() {
    // The Context is fetched before the consent manager, and newInstance takes them in that same
    // order.
    return newInstance(contextProvider.get(), consentManagerProvider.get());
  }

  public static GardaLiaViewModel_Factory create(Provider<Context> contextProvider,
      Provider<GardaLiaConsentManager> consentManagerProvider) {
    return new GardaLiaViewModel_Factory(contextProvider, consentManagerProvider);
  }

  public static GardaLiaViewModel newInstance(Context context,
      GardaLiaConsentManager consentManager) {
    return new GardaLiaViewModel(context, consentManager);
  }
}
