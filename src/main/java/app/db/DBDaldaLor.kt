/*
 * Pairs a detailed DaldaLor channel with its sections and their details.
 */
package app.db

import com.gardenor.food.model.DetailedDaldaLor

data class DBDaldaLor(
    val channel: DetailedDaldaLor,
    val sections:  List<SectionWithDetails>
)
