package com.gardalia.sound.music.unique.screens

class RomanticRingtoneDetailsDetailsScreenLambdaLambdaLambdaInlinedItemsDefaultClosure30x29x28x3(
    val contentType: (Any) -> Any?,
    val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
