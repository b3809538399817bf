package brarizo.trading.ui;

class BrowserShutdownHook implements Runnable
{
    KycBrowserPanel panel;

    BrowserShutdownHook(KycBrowserPanel panel)
    {
        this.panel=panel;
    }

    public void run()
    {
        // nothing is done on shutdown
    }
}
