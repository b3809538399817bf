package brarizo.feed.core;

import brarizo.feed.engine.FeedTable;
import brarizo.feed.engine.Session;
import brarizo.feed.engine.socket.FeedConnectionSocket;

/**
 * The market-data engine: connection and logon session with the broker host, subscriptions, and the
 * data models the screens show. Events go to its FeedListener.
 */
public interface FeedEngine {

	void setActive(boolean active);

	void setListener(FeedListener listener);

	/** Connects and logs on in the background; the listener hears onLogonStarted, then onLogonStatus or onLogonFailed. */
	void logon(String userId, String password);

	/** The listener hears onChangePasswordDone, or onChangePasswordReply with the server's message. */
	void changePassword(String oldPassword, String newPassword);

	/** Reconnects and logs on again with the last user; attempt n waits n seconds (at most 10) first. */
	void reconnect(int attempt);

	void logout();

	/** The logon session, null before logon. */
	Session getSession();

	String getUserId();

	/** The password of the logon, or the new one once a change is done. */
	String getPassword();

	FeedConnectionSocket getConnection();

	/** The engine state the parsers share: data store and components. */
	FeedContext getContext();

	/** The data model (table) stored under a DataKeys key. */
	FeedTable getModel(Integer key);

	void subscribe(String type, String key);

	void unsubscribe(String type, String key);
}
