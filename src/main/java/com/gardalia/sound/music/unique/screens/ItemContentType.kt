/*
 * Adapts a per-item content type function into one that takes an index, by looking up items[index]
 * first.
 */
package com.gardalia.sound.music.unique.screens

class ItemContentType(
    val contentType: (Any) -> Any?,
    val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
