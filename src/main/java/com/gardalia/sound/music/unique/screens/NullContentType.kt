/*
 * Content type function that returns null for every item it is given.
 */
package com.gardalia.sound.music.unique.screens

object NullContentType : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
