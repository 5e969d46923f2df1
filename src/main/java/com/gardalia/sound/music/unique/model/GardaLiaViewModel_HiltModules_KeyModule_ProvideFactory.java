/*
 * Supplies the Boolean for KeyModule's map entry by calling KeyModule.provide on each get call.
 * The create method returns one shared instance held in a nested holder class, which the JVM
 * initializes on first access.
 */
package com.gardalia.sound.music.unique.model;

import dagger.internal.Factory;

public final class GardaLiaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GardaLiaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GardaLiaViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final GardaLiaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GardaLiaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
