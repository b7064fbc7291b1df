/*
 * Interface whose Companion constant refers to the single shared DefaultsCompanion instance.
 */
package consent;

public interface ConsentDefaults {

    DefaultsCompanion Companion = DefaultsCompanion.instance;

    final class DefaultsCompanion {
            public static final DefaultsCompanion instance = new DefaultsCompanion();
    }
}
