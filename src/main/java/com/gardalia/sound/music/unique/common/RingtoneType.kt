/*
 * Names four ringtone categories: ringtone, alarm, notification and download.
 */
package com.gardalia.sound.music.unique.common

enum class RingtoneType {
    RINGTONE,
    ALARM,
    NOTIFICATION,
    DOWNLOAD
}
