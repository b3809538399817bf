/*
 * Opens the cash-withdraw entry screen with the selected row passed under the key "ORDER", only
 * for rows whose status is "1". With no selection, it does nothing.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialog.MessageBox;

import brarizo.trading.model.MoneyTransRow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

class EditWithdrawListener implements ActionListener
{
    MoneyTransPanel panel;

    EditWithdrawListener(MoneyTransPanel panel)
    {
        this.panel=panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        int pos = this.panel.table.getSelectedRowIndex();
        if(pos>=0)
        {
            MoneyTransRow row = (MoneyTransRow)panel.table.getRowAt(pos);
            // A null row or any status other than "1" shows a message, and the screen is not
            // opened.
            if(row!=null && row.getRealPojoData().getCmystatus().equals("1"))
            {
                HashMap params = new HashMap();
                params.put("ORDER",row);
                panel.appContext.getUI().showWithParam("ui.client.cashwithdraw.entry",params);
            }
            else MessageBox.showMessage("Cannot Cancel Withdrawal. status is not New Request",this.panel.parentWindow);
        }
    }
}
