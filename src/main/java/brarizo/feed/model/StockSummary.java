/*
 * Holds 19 fields, indexes 0 to 18, parsed from one summary line; the five change times live
 * outside the field array, so parse, getData and SummaryConverter never touch them and only their
 * setters change them.
 */
package brarizo.feed.model;

import brarizo.feed.model.quote.Quote;

/**
 * One stock#board summary: D|SS|seq|stock|board|remarks|prev|open|high|low|last|change|changePercent|
 * bid|offer|volume|value|frequency[|finish]. The last line of a snapshot carries "finish" as status.
 * Each price field keeps the time it last changed.
 */
public class StockSummary extends Quote {

	private static final long serialVersionUID = 1L;
	public static final int STOCK = 3, BOARD = 4, REMARKS = 5, PREV = 6, OPEN = 7, HIGH = 8, LOW = 9, LAST = 10,
			CHANGE = 11, CHANGE_PERCENT = 12, BID = 13, OFFER = 14, VOLUME = 15, VALUE = 16, FREQUENCY = 17, STATUS = 18;
	/**
	 * Each is 0 until its setter is called.
	 */
	private long lastTime, highTime, lowTime, bidTime, offerTime;

	public StockSummary() {
		// STATUS + 1 gives 19 fields; Quote reads the last price at 10, change at 11 and change
		// percent at 12.
		super(STATUS + 1, LAST);
	}

	/**
	 * A line without the trailing status leaves STATUS at "" from the constructor.
	 */
	public StockSummary(String line) {
		this();
		parse(line);
	}

	@Override
	protected boolean isNumeric(int i) {
		// Fields 6 to 17 are Doubles; stock, board, remarks and status stay Strings.
		return i == 2 || i >= PREV && i <= FREQUENCY;
	}

	public String getStock() { return (String) getData(STOCK); }
	public void setStock(String s) { setData(s, STOCK); }
	public String getBoard() { return (String) getData(BOARD); }
	public String getRemarks() { return (String) getData(REMARKS); }
	public void setRemarks(String s) { setData(s, REMARKS); }
	public String getStatus() { return (String) getData(STATUS); }
	public void setStatus(String s) { setData(s, STATUS); }
	public Double getHigh() { return (Double) getData(HIGH); }
	public Double getLow() { return (Double) getData(LOW); }
	public Double getBid() { return (Double) getData(BID); }
	public Double getOffer() { return (Double) getData(OFFER); }
	public Double getVolume() { return (Double) getData(VOLUME); }
	public Double getValue() { return (Double) getData(VALUE); }
	public Double getFrequency() { return (Double) getData(FREQUENCY); }

	public long getLastTime() { return lastTime; }
	public void setLastTime(long t) { lastTime = t; }
	public long getHighTime() { return highTime; }
	public void setHighTime(long t) { highTime = t; }
	public long getLowTime() { return lowTime; }
	public void setLowTime(long t) { lowTime = t; }
	public long getBidTime() { return bidTime; }
	public void setBidTime(long t) { bidTime = t; }
	public long getOfferTime() { return offerTime; }
	public void setOfferTime(long t) { offerTime = t; }
}
