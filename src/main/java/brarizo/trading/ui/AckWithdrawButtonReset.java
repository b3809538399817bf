/*
 * Runs on the Swing event thread after an acknowledge request finishes and re-enables the Ack
 * button, except for dealer users, whose button stays disabled.
 */
package brarizo.trading.ui;

class AckWithdrawButtonReset implements Runnable
{
    AckWithdrawUpdater saver;

    AckWithdrawButtonReset(AckWithdrawUpdater saver){
        this.saver=saver;
    }

    public void run(){
        boolean dealer = this.saver.parent.panel.isDealerUser();
        if(!dealer){
            this.saver.parent.panel.ackButton.setEnabled(true);
        }
    }
}
