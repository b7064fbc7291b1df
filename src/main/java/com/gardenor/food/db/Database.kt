package com.gardenor.food.db

import androidx.room.RoomDatabase
import app.db.dao.ArticleDao
import app.db.dao.DaldaLorRepository
import app.db.dao.CacheDao
import app.db.dao.PageRepository
import app.db.dao.RequestDao
import app.db.dao.RecipeDao
import app.db.dao.RecipeStore
import app.db.dao.TagSyncRepository
import app.db.dao.TaggingRepository

/**
 * Accessor names don't match their return types, e.g. recipeDao returns ArticleDao, so choose an
 * accessor by the type it returns.
 */
abstract class Database : RoomDatabase() {
    abstract fun pageDao(): PageRepository
    abstract fun favoriteDao(): TagSyncRepository
    abstract fun userDao(): TaggingRepository
    abstract fun recipeDao(): ArticleDao
    abstract fun syncDao(): RequestDao
    abstract fun historyDao(): RecipeDao
    abstract fun cacheDao(): CacheDao
    abstract fun settingsDao(): RecipeStore
    abstract fun searchDao(): DaldaLorRepository
}
