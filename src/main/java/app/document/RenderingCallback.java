/*
 * Implements Callbacks.Callback by driving a Renderer through begin, update and finish, and offers
 * static helpers to build a Modifier from an ItemScope, append a list to a StringBuilder and name
 * a type code.
 */
package app.document;

import app.callbacks.Callbacks;
import app.layout.ItemScope;
import app.motion.Defaults;
import app.render.Renderer;
import app.ui.Modifier;
import app.units.PackedValue;
import app.util2.NativeAdAdapters;

import java.util.List;

public final class RenderingCallback implements Callbacks.Callback {


	public static Modifier createRenderer(ItemScope scope) {
		int flags = PackedValue.FLAGS;
		long time = Defaults.defaultValue();


		// Wraps the default time in a PackedValue and builds a spec from 400.0F and 1, then asks
		// the scope for the matching Modifier.
		return scope.modifierFor(NativeAdAdapters.createSpec(400.0F, new PackedValue(time), 1));
	}

	/**
	 * Appends the list's own toString form and then one separator char, and returns all builder
	 * content, including text already in it.
	 */
	public static String appendToBuilder(StringBuilder builder, List list, char separator) {

		builder.append(list);
		builder.append(separator);
		return builder.toString();
	}

	/**
	 * Codes 1 and 2 get names; 0 and every other value fall through to the literal text "null",
	 * not a null reference.
	 */
	public static String describeType(int type) {

		switch (type) {
			case 0: {
				break;
			}
			case 1: {
				return "Document";
			}
			case 2: {
				return "RenderOptions";
			}

		}
		return "null";

	}

	@Override
	public void invoke(Object object) {


		// A non-Renderer argument throws ClassCastException here; the three calls then run in
		// fixed order.
		Renderer document = (Renderer) object;
		document.begin();
		document.update();
		document.finish();


	}

	public RenderingCallback(Renderer.Options options, String text, long start, long end) {}
}
