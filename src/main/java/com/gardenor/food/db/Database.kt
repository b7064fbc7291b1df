/*
 * Declares the app's RoomDatabase subclass as nine abstract accessors, one per data access object,
 * so callers obtain each DAO through this class.
 */
package com.gardenor.food.db

import androidx.room.RoomDatabase
import app.db.dao.ArticleDao
import app.db.dao.DaldaLorRepository
import app.db.dao.FavoriteDao
import app.db.dao.PageRepository
import app.db.dao.RecipeStore
import app.db.dao.RequestDao
import app.db.dao.SearchSync
import app.db.dao.TagSyncRepository
import app.db.dao.TaggingDao

/**
 * The app's local store (schema 50). Each accessor hands out the one DAO of its type.
 */
abstract class Database : RoomDatabase() {
    abstract fun taggingDao(): TaggingDao
    abstract fun requestDao(): RequestDao
    abstract fun favoriteDao(): FavoriteDao
    /**
     * Several accessor names differ from their return types, such as recipeDao returning
     * RecipeStore.
     */
    abstract fun recipeDao(): RecipeStore
    abstract fun articleDao(): ArticleDao
    abstract fun pageDao(): PageRepository
    abstract fun daldaLorDao(): DaldaLorRepository
    abstract fun searchCategoryDao(): SearchSync
    abstract fun tagDao(): TagSyncRepository
}
