package brarizo.feed.model;

/**
 * Columns of the notification table; "Type" holds the event type ("W" withdraw, "P" promo, other info).
 */
public class NotificationsColumn {

	public static String[] columnNames = { "No", "Date", "Time", "Message", "From", "Status", "Type" };
}
