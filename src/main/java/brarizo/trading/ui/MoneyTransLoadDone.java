/*
 * Runs on the event thread after a load finishes, re-enabling the Search button and reapplying the
 * row filter to the rows just added.
 */
package brarizo.trading.ui;

class MoneyTransLoadDone implements Runnable
{
    MoneyTransLoader loader;

    MoneyTransLoadDone(MoneyTransLoader loader)
    {
        this.loader=loader;
    }

    public void run()
    {
        loader.panel.searchButton.setEnabled(true);
        loader.panel.rowFilter.applyFilter();
    }
}
