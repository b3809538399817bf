/*
 * Reloads the money-transaction panel's data on the event thread once an acknowledge response with
 * a body has been handled.
 */
package brarizo.trading.ui;

class AckWithdrawRefresh implements Runnable
{
    AckWithdrawUpdater saver;

    AckWithdrawRefresh(AckWithdrawUpdater saver){
        this.saver=saver;
    }

    public void run(){
        this.saver.parent.panel.reloadData();
    }
}
