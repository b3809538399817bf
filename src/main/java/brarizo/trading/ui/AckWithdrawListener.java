/*
 * Handles the Ack button. It takes the selected money-transaction row and refuses unless the row's
 * status code is "1". Otherwise it shows the trading ID, account name, formatted value and RDN
 * bank details in a confirmation dialog. On confirmation it disables the button and starts an
 * AckWithdrawUpdater thread for the row, and AckWithdrawButtonReset later restores the button.
 */
package brarizo.trading.ui;

import brarizo.trading.core.DialogUtil;
import brarizo.trading.model.MoneyTransRow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AckWithdrawListener implements ActionListener
{
    MoneyTransPanel panel;

    AckWithdrawListener(MoneyTransPanel panel)
    {
        this.panel=panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        int pos = this.panel.table.getSelectedRowIndex();
        // A negative index means no row is selected, and the click is then ignored without any
        // message.
        if(pos>=0)
        {
            MoneyTransRow row = (MoneyTransRow)this.panel.table.getRowAt(pos);
            // Status "1" maps to st=1; any other code, such as "2", gives 0 and ends with a
            // warning.
            int st = (row.getRealPojoData().getCmystatus().contentEquals("1") ? 1 : 0);
            if(st!=1){
                DialogUtil.showWarning("Failed to Ack Withdhrawal. Must New Request",this.panel.parentWindow);
                return;
            }
            this.panel.logger.info("ack moneytrand "+row);
            if(row!=null)
            {
                StringBuffer infoBuffer = new StringBuffer("");
                infoBuffer.append("Trading ID : ").append(row.getRealPojoData().getCacid().getTradingid()).append("\n");
                infoBuffer.append("Account Name : ").append(row.getRealPojoData().getCacid().getAccname()).append("\n");
                infoBuffer.append("Value : ").append(MoneyTransPanel.amountFormat.format(row.getRealPojoData().getCmyvalue())).append("\n");
                infoBuffer.append("RDN Bank : ").append(row.getRealPojoData().getRdiBank()).append("\n");
                infoBuffer.append("RDN Bank Account : ").append(row.getRealPojoData().getRdiBankCode()).append("\n");

                int choice = DialogUtil.confirm(this.panel.parentWindow,
                        "Acknowledge Withdraw Request",
                        infoBuffer.toString()
						);
                // Choice 0 is the first dialog option. The button is disabled before the thread
                // starts, so it cannot be clicked again while the request runs.
                if(choice==0){
                    this.panel.ackButton.setEnabled(false);
                    new Thread(new AckWithdrawUpdater(this,row)).start();
                }
            }
        }
    }
}
