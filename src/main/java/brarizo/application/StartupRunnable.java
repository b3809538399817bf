package brarizo.application;

/**
 * The rest of startup, queued by BrariZo.start on the Swing event thread: runs initialize.
 */
class StartupRunnable implements Runnable {
    final BrariZo app;
    final String[] args;

    StartupRunnable(BrariZo app, String[] args) {
        this.app = app;
        this.args = args;
    }

    @Override
    public void run() {
        this.app.initialize(this.args);
    }
}
