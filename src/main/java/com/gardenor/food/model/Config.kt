/*
 * Serializable config whose equality, hash and text use only name, so two instances that differ
 * only in present are equal.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable
class Config(
  val name: String? = null,
  val present: Boolean = true,
) : WireConvertible() {
  /**
   * Builds the wire form from a constant true, not from name or present.
   */
  override fun toWire(): com.gardenor.food.wire.config.Config {
    return com.gardenor.food.wire.config.Config(
      true,
    )
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Config) return false

    if (name != other.name) return false

    return true
  }

  override fun hashCode(): Int {
    return name?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "Config(name=$name)"
  }
}
