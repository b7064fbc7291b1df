package com.gardenor.food.db

import androidx.room.RoomDatabase
import app.db.dao.FavoriteDao
import app.db.dao.RecipeStore
import app.db.dao.RequestDao
import app.db.dao.TaggingDao

/**
 * The app's local store (schema 50). Each accessor hands out the one DAO of its type.
 */
abstract class Database : RoomDatabase() {
    abstract fun taggingDao(): TaggingDao
    abstract fun requestDao(): RequestDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun recipeDao(): RecipeStore
}
