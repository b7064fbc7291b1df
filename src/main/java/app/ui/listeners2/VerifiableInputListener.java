/*
 * Stores a field-verification callback and an index for a verifiable text input, both fixed at
 * construction. The callback interface declares no methods.
 */
package app.ui.listeners2;

import com.gardenor.food.auth.VerifiableTextInputEditText;

public final class VerifiableInputListener implements VerifiableTextInputEditText.VerifyFieldListener {
    public final VerifiableInputCallback callback;
    public final int index;

    public interface VerifiableInputCallback {
    }

    public VerifiableInputListener(VerifiableInputCallback verifiableInputCallback, int index) {
        this.callback = verifiableInputCallback;
        this.index = index;
    }
}
