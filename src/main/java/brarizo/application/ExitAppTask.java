/*
 * Shuts the application down when run. It walks every engine in FeedApplication.engineList and,
 * for each engine not yet closed, closes its browsers one at a time and then the engine itself. A
 * second pass then calls close on every engine in the list again. Finally it ends the JVM with
 * System.exit(1). Each close has its own try block, so a failure is printed and the loop moves on
 * to the next browser or engine.
 */
package brarizo.application;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.Engine;

import brarizo.feed.app.FeedApplication;
import brarizo.feed.core.Utils;

import java.util.Iterator;
import java.util.List;

class ExitAppTask implements Runnable {
    final UIMasterDocking master;

    ExitAppTask(UIMasterDocking master) {
        this.master = master;
    }

    @Override
    public void run() {
        this.master.logger.info("---- exit app ------");
        try {
            Iterator<Engine> iterator = FeedApplication.engineList.iterator();
            while (iterator.hasNext()) {
                Engine engine = iterator.next();
                try {
                    // Engines that are already closed are skipped in this pass, and their browsers
                    // are not fetched.
                    if (!engine.isClosed()) {
                        List<Browser> items = engine.browsers();
                        for (int i = 0; i < items.size(); i++) {
                            // This try covers one browser only, so a browser that fails to close
                            // is logged with its stack trace and the remaining browsers are still
                            // closed.
                            try {
                                (items.get(i)).close();
                                this.master.logger.info("close browser " + i);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                this.master.logger.error(Utils.getStackTrace(exception));
                            }
                        }
                        engine.close();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // The second pass calls close on every engine, including ones closed or failed in the
            // first pass, and it prints the list size first.
            System.out.println("trying to close engine "
                    + FeedApplication.engineList.size());
            Iterator<Engine> iterator = FeedApplication.engineList.iterator();
            while (iterator.hasNext()) {
                Engine engine = iterator.next();
                try {
                    System.out.println("engine close ---- ");
                    engine.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // This ends the JVM with status 1 once both passes are finished.
        System.exit(1);
        this.master.logger.info("---- exit app done ------");
    }
}
