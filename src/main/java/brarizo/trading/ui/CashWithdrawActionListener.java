/*
 * Opens the cash-withdraw entry screen for dealer or branch users. Any other user type gets a
 * message naming that type, and no screen opens.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialog.MessageBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CashWithdrawActionListener implements ActionListener
{
    MoneyTransPanel panel;

    CashWithdrawActionListener(MoneyTransPanel panel)
    {
        this.panel=panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        if(this.panel.isDealerUser() || this.panel.isBranchUser()){
            this.panel.appContext.getUI().show("ui.client.cashwithdraw.entry");
        }
        else{
            MessageBox.showMessage("Access Not Allowed for this User Type ("+this.panel.getUserType()+")",null);
        }
    }
}
