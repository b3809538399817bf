/*
 * Calls the engine's /api/moneytrans/delete with the request id and logs the reply. On failure it
 * logs the stack trace and shows the message. In both cases it then queues DeleteWithdrawDone on
 * the event thread.
 */
package brarizo.trading.ui;

import brarizo.application.AppContext;
import brarizo.trading.core.DialogUtil;

import javax.swing.SwingUtilities;

/** Cancels a withdrawal request on the host, then lists the requests again. */
class DeleteWithdrawTask implements Runnable
{
    DeleteWithdrawListener parent;
    String cmyid;

    DeleteWithdrawTask(DeleteWithdrawListener parent, String cmyid)
    {
        this.parent=parent;
        this.cmyid=cmyid;
    }

    public void run()
    {
        try {
            parent.panel.logger.info("delete "+((AppContext)parent.panel.appContext).getTradingEngine().call("/api/moneytrans/delete", "cmyid", cmyid));
        }
        catch(Exception e) {
            parent.panel.logger.info("error "+DialogUtil.getStackTrace(e));
            // The dialog is queued with invokeLater so that it is shown on the Swing event thread;
            // e is effectively final, so the lambda can capture it.
            SwingUtilities.invokeLater(() -> DialogUtil.showWarning(e.getMessage(), parent.panel.parentWindow));
        }
        SwingUtilities.invokeLater(new DeleteWithdrawDone(this));
    }
}
