package androidx.databinding;

/**
 * The app's binding component, which the data binding compiler writes in a real build. The app's
 * binding adapters are all static, so it has no getters; bindings pass null or a component that
 * callers set with DataBindingUtil.setDefaultComponent.
 */
public interface DataBindingComponent {
}
