/*
 * Table model listener that makes the order form recompute its totals on every table change,
 * whatever the kind of change or the rows affected.
 */
package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeRefresher implements TableModelListener
{
    OrderEntryPanel                                    form;

    TableChangeRefresher(OrderEntryPanel form)
    {
        this.form=form;
    }

    public void tableChanged(TableModelEvent arg0)
    {
        form.refreshTotals();
    }
}
