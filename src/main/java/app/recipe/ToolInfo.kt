/*
 * Pairs a tool with an optional serving and a flag for showing images.
 */
package app.recipe

import com.gardenor.food.model.Serving
import com.gardenor.food.model.Tool

data class ToolInfo(val tool: Tool, val serving: Serving?, val showImages: Boolean)
