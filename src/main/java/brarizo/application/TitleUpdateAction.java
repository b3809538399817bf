/*
 * Rebuilds the main frame title whenever the action fires. The title combines the user name, the
 * application name, the trimmed feed server name, the feed connection clock's time formatted by
 * timeFormat, and the master's suffix. The result is also stored in the static welcomeTitle.
 */
package brarizo.application;

import brarizo.feed.engine.socket.FeedConnectionSocket;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

class TitleUpdateAction implements ActionListener {
    final UIMasterDocking master;

    TitleUpdateAction(UIMasterDocking master) {
        this.master = master;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Any exception while gathering the parts is printed, and both the title and welcomeTitle
        // stay unchanged, because they are set only after the whole string is built.
        try {
            String userName = this.master.getRoot().getUser().getName();
            String suffix = this.master.getSuffix();
            UIMasterDocking.welcomeTitle = "Welcome, " + userName + " [ "
                    + UIMasterDocking.appName + " ] [ "
                    + FeedConnectionSocket.serverName.trim() + " ] [ IDX Time : "
                    + UIMasterDocking.timeFormat
                            .format(
                                    new Date((this.master.getRoot().getFeed().getConnection()
                                            .getClock().getTime())))
                    + " ] " + suffix;
            this.master.frame.setTitle(UIMasterDocking.welcomeTitle);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
