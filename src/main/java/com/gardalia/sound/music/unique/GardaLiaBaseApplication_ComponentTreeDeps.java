/*
 * An empty final class with no fields or methods, holding no state.
 */
package com.gardalia.sound.music.unique;

public final class GardaLiaBaseApplication_ComponentTreeDeps {
}
