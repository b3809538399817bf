package brarizo.feed.core;

/**
 * What the feed engine tells the application: logon, password change and connection state.
 */
public interface FeedListener {

	void onLogonStarted();

	/** Logon refused; the argument is the server's message. */
	void onLogonFailed(String message);

	/** Logged on; the argument is the user id. */
	void onLogonStatus(String username);

	/** The server refused the new password; the argument is its message. */
	void onChangePasswordReply(String message);

	void onChangePasswordDone();

	/** The connection dropped without a logout. */
	void onDisconnected();

	/** The same user signed in elsewhere; the server closed this connection. */
	void onSignedInElsewhere();

	void onReconnectStatus(String status);

	void onReconnected();

	void onReconnectFailed(String message);
}
