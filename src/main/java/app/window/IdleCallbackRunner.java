/*
 * Registers, each time it runs, an idle handler on the calling thread's message queue that invokes
 * the stored callback whenever that queue goes idle.
 */
package app.window;

import android.os.Looper;
import android.os.MessageQueue;

import functions.Function0;

public final class IdleCallbackRunner implements Runnable {
    public final Function0 callback;

    public IdleCallbackRunner(FlagHost flagHost) {
        this.callback = flagHost;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final Function0 function0 = this.callback;
        // Looper.myQueue() belongs to the thread that calls run, so the handler is tied to that
        // thread, and each further run adds another handler.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override // android.os.MessageQueue.IdleHandler
            public final boolean queueIdle() {
                function0.invoke();
                // Returning true keeps the handler registered for later idle periods.
                return true;
            }
        });
    }
}
