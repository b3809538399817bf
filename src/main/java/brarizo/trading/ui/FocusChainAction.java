/*
 * Moves keyboard focus along the order form when the action fires: from the stock combo's text to
 * the account combo's text, from the account text to the price combo, and from the price text to
 * the form's lastFocusTarget. Actions from any other source are ignored.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusChainAction extends AbstractAction
{
    OrderEntryPanel                                    form;

    FocusChainAction(OrderEntryPanel form,String action)
    {
        super(action);
        this.form=form;
    }

    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource().equals(form.stockCombo.getTextField()))
        {
            form.accountCombo.getTextField().requestFocus();
        }
        else if(e.getSource().equals(form.accountCombo.getTextField()))
        {
            form.priceCombo.requestFocus();
        }
        else if(e.getSource().equals(form.priceCombo.getTextField()))
        {
            form.lastFocusTarget.requestFocus();
        }
    }
}
