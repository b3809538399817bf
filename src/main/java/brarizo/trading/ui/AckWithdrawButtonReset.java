package brarizo.trading.ui;

class AckWithdrawButtonReset implements Runnable
{
    AckWithdrawUpdater saver;

    AckWithdrawButtonReset(AckWithdrawUpdater saver){
        this.saver=saver;
    }

    public void run(){
        boolean allow = this.saver.parent.panel.isDealerUser();
        if(!allow){
            this.saver.parent.panel.ackButton.setEnabled(true);
        }
    }
}
