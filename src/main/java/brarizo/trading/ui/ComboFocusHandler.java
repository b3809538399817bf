/*
 * Forwards focus loss on the order form's account combo to the form. On focus gain, it selects the
 * only entry when the engine's selection list has exactly one row, and otherwise opens the combo
 * popup.
 */
package brarizo.trading.ui;

import brarizo.application.AppContext;
import brarizo.trading.engine.EngineEvents;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ComboFocusHandler extends FocusAdapter
{
    OrderEntryPanel                                    form;

    ComboFocusHandler(OrderEntryPanel form) {
        this.form=form;
    }

    public void focusLost(FocusEvent e)
    {
        form.handleFocusLost(e);
    }

    public void focusGained(FocusEvent e)
    {
        // Any exception here is swallowed, so gaining focus then neither selects an entry nor
        // opens the popup.
        try
        {
            // a single entry is selected directly, otherwise the list is shown
            if(((AppContext)form.appContext).getTradingEngine().getStore(EngineEvents.SELECTION_LIST).getRowCount()==1)form.accountCombo.setSelectedIndex(0);
            else form.accountCombo.showPopup();
        }
        catch(Exception ex){}
    }
}
