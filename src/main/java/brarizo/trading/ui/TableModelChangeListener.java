/*
 * A second table model listener with the same effect: any insert, update or delete event makes the
 * order form recalculate its totals through refreshTotals.
 */
package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableModelChangeListener implements TableModelListener
{
    OrderEntryPanel                                    form;

    TableModelChangeListener(OrderEntryPanel form)
    {
        super();
        this.form=form;
    }

    public void tableChanged(TableModelEvent e)
    {
        form.refreshTotals();
    }
}
