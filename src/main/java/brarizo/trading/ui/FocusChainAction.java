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
        if(e.getSource().equals(form.entryCombo.getTextField()))
        {
            form.choiceCombo.getTextField().requestFocus();
        }
        else if(e.getSource().equals(form.choiceCombo.getTextField()))
        {
            form.valueField.requestFocus();
        }
        else if(e.getSource().equals(form.valueField.getTextField()))
        {
            form.lastFocusTarget.requestFocus();
        }
    }
}
