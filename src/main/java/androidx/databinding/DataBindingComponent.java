package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler writes for each app. The app's
 * binding adapters (ui.common.BindingsKt) are all static, so it has no getters.
 */
public interface DataBindingComponent {
}
