package app.util2

import com.gardenor.food.model.AbstractRecipe

/** A recipe is available to the player when it has a video to play. */
fun AbstractRecipe.isAvailable(): Boolean = video != null
