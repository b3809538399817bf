/*
 * Runs on the event thread after a delete task ends: it restores the Delete button's label and
 * enabled state and reloads the panel's data.
 */
package brarizo.trading.ui;

class DeleteWithdrawDone implements Runnable
{
    DeleteWithdrawTask task;

    DeleteWithdrawDone(DeleteWithdrawTask task)
    {
        this.task=task;
    }

    public void run()
    {
        this.task.parent.panel.deleteButton.setText("Delete");
        this.task.parent.panel.deleteButton.setEnabled(true);
        this.task.parent.panel.reloadData();
    }
}
