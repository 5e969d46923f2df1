/*
 * Adapts a per-item key function into one that takes an index, by looking up items[index] first.
 */
package com.gardalia.sound.music.unique.screens

class ItemKey(
    val key: (Any) -> Any?,
    val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
