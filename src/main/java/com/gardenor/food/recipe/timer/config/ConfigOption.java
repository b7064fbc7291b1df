/*
 * Three option kinds implement this interface: a shared DefaultOption, a shared OffOption, and
 * NumberOption carrying an int.
 */
package com.gardenor.food.recipe.timer.config;

public abstract interface ConfigOption {
	public static final class DefaultOption implements ConfigOption {
		/**
		 * DefaultOption and OffOption define no equals, so comparison is by identity and INSTANCE
		 * is the value to compare against.
		 */
		public static final DefaultOption INSTANCE = new DefaultOption();
	}

	public static final class NumberOption implements ConfigOption {
		public final int number;

		public NumberOption(int number) {
			this.number = number;
		}

		/**
		 * Equality is by number alone: new NumberOption(5) equals another NumberOption(5), and
		 * hashCode hashes that same int so both agree.
		 */
		@Override
		public final boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (!(obj instanceof NumberOption)) {
				return false;
			}
			return this.number == ((NumberOption) obj).number;
		}

		@Override
		public final int hashCode() {
			return Integer.hashCode(this.number);
		}

		@Override
		public final String toString() {
			return "Number(number=" + this.number + ")";
		}
	}

	public static final class OffOption implements ConfigOption {
		public static final OffOption INSTANCE = new OffOption();
	}
}
