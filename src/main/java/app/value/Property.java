/*
 * Typed keys for node attributes: each nested final class sets the value type through its type
 * parameter and exposes one shared INSTANCE. Background and Foreground take Paint2, Children takes
 * a list of Node, and the other thirteen keys take Float.
 */
package app.value;

import app.graphics.Paint2;

import java.util.List;

/**
 * No members; a key's identity is its class, and T alone records the value type it stands for.
 */
public abstract class Property<T> {

	/**
	 * Paint2-valued key, same value type as Foreground.
	 */
	public static final class Background extends Property<Paint2> {
		public static final Background INSTANCE =
				new Background();

	}

	/**
	 * Only list-valued key; the wildcard lets it hold lists of Node or any Node subtype.
	 */
	public static final class Children extends Property<List<? extends Node>> {
		public static final Children INSTANCE =
				new Children();

	}

	/**
	 * First of the Float-valued keys; all share value type and differ only by class.
	 */
	public static final class Elevation extends Property<Float> {
		public static final Elevation INSTANCE =
				new Elevation();

	}

	public static final class Foreground extends Property<Paint2> {
		public static final Foreground INSTANCE = new Foreground();

	}

	public static final class Height extends Property<Float> {
		public static final Height INSTANCE =
				new Height();

	}

	public static final class Margin extends Property<Float> {
		public static final Margin INSTANCE =
				new Margin();

	}

	public static final class Opacity extends Property<Float> {
		public static final Opacity INSTANCE =
				new Opacity();

	}

	public static final class Padding extends Property<Float> {
		public static final Padding INSTANCE =
				new Padding();

	}

	public static final class Radius extends Property<Float> {
		public static final Radius INSTANCE =
				new Radius();

	}

	public static final class Rotation extends Property<Float> {
		public static final Rotation INSTANCE =
				new Rotation();

	}

	public static final class Saturation extends Property<Float> {
		public static final Saturation INSTANCE =
				new Saturation();

	}

	public static final class Scale extends Property<Float> {
		public static final Scale INSTANCE =
				new Scale();

	}

	public static final class Tint extends Property<Float> {
		public static final Tint INSTANCE =
				new Tint();

	}

	/**
	 * Translation and TranslationX are separate keys, each with its own INSTANCE, both
	 * Float-valued.
	 */
	public static final class Translation extends Property<Float> {
		public static final Translation INSTANCE = new Translation();

	}

	public static final class TranslationX extends Property<Float> {
		public static final TranslationX INSTANCE =
				new TranslationX();

	}

	/**
	 * Float-valued key, matching Height.
	 */
	public static final class Width extends Property<Float> {
		public static final Width INSTANCE =
				new Width();

	}

}
