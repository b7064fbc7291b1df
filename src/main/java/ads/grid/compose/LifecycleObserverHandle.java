/*
 * On dispose, passes the stored observer to method c on the owner's lifecycle. Both fields are
 * final, so a second dispose passes the same observer again.
 */
package ads.grid.compose;

import androidx.lifecycle.LifecycleOwner;

import com.gardenor.core.list.ads.compose.EasyAdListUIModel$setup$2$observer$1;

import app.flow.Disposable;

public final class LifecycleObserverHandle
implements Disposable {
    public final LifecycleOwner lifecycleOwner;
    public final EasyAdListUIModel$setup$2$observer$1 observer;

    public LifecycleObserverHandle(LifecycleOwner owner, EasyAdListUIModel$setup$2$observer$1 observer) {
        this.lifecycleOwner = owner;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        this.lifecycleOwner.getLifecycle().c(this.observer);
    }
}
