package brarizo.feed.model;

/**
 * One feed subscription (type and key) with the seqno of the last line received.
 */
public class Subscription {

	private final String type;
	private final String key;
	private int seqno;

	public Subscription(String type, String key) {
		this.type = type;
		this.key = key;
	}

	public String getType() { return type; }
	public String getKey() { return key; }
	public int getSeqno() { return seqno; }
	public void setSeqno(int n) { seqno = n; }

	/** Forgets the seqno, so the next subscribe asks for the whole snapshot. */
	public void reset() {
		seqno = 0;
	}
}
