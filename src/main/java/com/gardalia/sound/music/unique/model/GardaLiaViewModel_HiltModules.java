/*
 * Registers GardaLiaViewModel in Hilt's view model maps through two nested Dagger modules.
 * KeyModule adds the class key to the key set, and BindsModule maps the same key to the ViewModel.
 * The outer class only groups them and cannot be constructed.
 */
package com.gardalia.sound.music.unique.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GardaLiaViewModel_HiltModules {
  private GardaLiaViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GardaLiaViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the map key carries information here, so the value is always the constant true.
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @LazyClassKey(GardaLiaViewModel.class)
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel binds(GardaLiaViewModel vm);
  }
}
