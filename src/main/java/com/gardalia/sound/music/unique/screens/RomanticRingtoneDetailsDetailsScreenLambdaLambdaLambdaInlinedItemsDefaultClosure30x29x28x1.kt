package com.gardalia.sound.music.unique.screens

object RomanticRingtoneDetailsDetailsScreenLambdaLambdaLambdaInlinedItemsDefaultClosure30x29x28x1 : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
