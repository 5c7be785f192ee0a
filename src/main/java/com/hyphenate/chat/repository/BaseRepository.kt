package com.hyphenate.chat.repository

/** Base of the app's repositories. */
abstract class BaseRepository
