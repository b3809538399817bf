package brarizo.feed.engine;

/**
 * The logon session of the feed: its user.
 */
public class Session {

	public static class User {
		private final String userId;

		User(String userId) {
			this.userId = userId;
		}

		public String getUserId() {
			return userId;
		}

		/** The feed knows its user by the logon id. */
		public String getName() {
			return userId;
		}
	}

	private final User user;

	public Session(String userId) {
		user = new User(userId);
	}

	public User getUser() {
		return user;
	}
}
