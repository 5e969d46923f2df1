/*
 * Declares one void method that accepts a GardaLiaBaseApplication instance; implementations supply
 * the body.
 */
package com.gardalia.sound.music.unique;

public interface GardaLiaBaseApplication_GeneratedInjector {
  void injectGardaLiaBaseApplication(GardaLiaBaseApplication gardaLiaBaseApplication);
}
