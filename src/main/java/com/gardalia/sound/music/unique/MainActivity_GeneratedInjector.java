/*
 * Declares one void method that accepts a MainActivity instance; implementations supply the body.
 */
package com.gardalia.sound.music.unique;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
