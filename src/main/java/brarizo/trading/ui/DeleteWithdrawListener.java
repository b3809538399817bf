/*
 * Handles the Delete button. If a selected row has status "1", it asks for confirmation and shows
 * a description of the row. On confirmation it shows "Please Wait", disables the button and runs a
 * DeleteWithdrawTask with the transaction id on a new thread. DeleteWithdrawDone later restores
 * the button.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialog.MessageBox;

import brarizo.trading.core.DialogUtil;
import brarizo.trading.model.MoneyTransRow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class DeleteWithdrawListener implements ActionListener
{
    MoneyTransPanel panel;

    DeleteWithdrawListener(MoneyTransPanel panel)
    {
        this.panel=panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        int pos = this.panel.table.getSelectedRowIndex();
        if(pos>=0)
        {
            MoneyTransRow row = (MoneyTransRow)panel.table.getRowAt(pos);
            // Only rows with status "1" can be removed; any other status shows a message and
            // stops.
            if(!row.getRealPojoData().getCmystatus().equals("1"))
            {
                MessageBox.showMessage("Cannot Cancel Withdrawal. status is not New Request",this.panel.parentWindow);
                return;
            }
            int choice = DialogUtil.confirm(this.panel.parentWindow,
                    "Entry Order","are you sure want to delete?\n"+MoneyTransPanel.describeRow(this.panel,row),
                    JOptionPane.YES_NO_CANCEL_OPTION);
            String id = row.getRealPojoData().getCmyid();
            // Only the first option proceeds; any other choice leaves the row and the button
            // unchanged.
            if(choice==0){
                panel.deleteButton.setText("Please Wait");
                panel.deleteButton.setEnabled(false);
                new Thread(new DeleteWithdrawTask(this,id)).start();
            }
        }
        else MessageBox.showMessage("please selected data",this.panel.parentWindow);
    }
}
