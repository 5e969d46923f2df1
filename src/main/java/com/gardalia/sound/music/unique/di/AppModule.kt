package com.gardalia.sound.music.unique.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

// GardaLiaConsentManager and GardaLiaViewModel come from their @Inject constructors
@Module
@InstallIn(SingletonComponent::class)
object AppModule
