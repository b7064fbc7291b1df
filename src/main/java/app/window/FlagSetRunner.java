/*
 * A Runnable that, when run, sets the set field of its holder's val$d to true.
 */
package app.window;

public final class FlagSetRunner implements Runnable {
    public final FlagHost flagHolder;

    public FlagSetRunner(FlagHost flagHost) {
        this.flagHolder = flagHost;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.flagHolder.val$d.set = true;
    }
}
