/*
 * Holds one order line as 22 indexed slots. The slots are stored in named fields and reached
 * either by slot number through getData and setData or through the typed accessors, which call
 * those two methods. Slots 0 to 2 belong to the base record, and the INDEX constants map the rest
 * to fields. The string constructor splits a pipe-delimited line, pads it to 22 entries, converts
 * it with parseFields and feeds each entry to setData. parseLine instead reads a shorter line with
 * shifted positions straight into the fields, then derives the change values with
 * recalculateChange.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

import java.math.BigDecimal;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OrderRecord extends BaseRecord  {

	private static final long serialVersionUID=1712405571062973537L;
	/**
	 * Slot positions shared by getData, setData and parseFields. Slots 0, 1 and 2 are handled
	 * through getHeader, getType and getSeqno of the base record, so this record's own fields
	 * start at 3.
	 */
	public static final int CODE_INDEX=3;
	public static final int ACTION_TYPE_INDEX=4;
	public static final int NAME_INDEX=5;
	public static final int PRICE_INDEX=6;
	public static final int AMOUNT_INDEX=7;
	public static final int SOURCE_INDEX=8;
	public static final int STATUS_INDEX=9;
	public static final int OWNER_INDEX=10;
	public static final int LABEL_INDEX=11;
	public static final int OPEN_INDEX=12;
	public static final int HIGH_INDEX=13;
	public static final int LOW_INDEX=14;
	public static final int CLOSE_INDEX=15;
	public static final int NOTE_INDEX=16;
	public static final int PREV_PRICE_INDEX=17;
	public static final int CHANGE_INDEX=18;
	public static final int CHANGE_PERCENT_INDEX=19;
	public static final int TAG_INDEX=20;
	public static final int EXTRA_INDEX=21;

	/**
	 * One past EXTRA_INDEX. The string constructor pads its split data to this length, and
	 * parseFields converts only this many entries.
	 */
	public static final int FIELD_COUNT=22;

	/**
	 * Defaults for a record built empty: text slots start as "", numeric slots as 0.0, and extra
	 * as "-".
	 */
	private String code = "";
    private String actionType = "";
    private String name = "";
    private Double price = 0.0;
    private Double amount = 0.0;
    private String source = "";
    private String status = "";
    private String owner = "";
    private String label = "";
    private Double open = 0.0;
    private Double high = 0.0;
    private Double low = 0.0;
    private Double close = 0.0;
    private String note = "";
    private Double prevPrice = 0.0;
    private Double change = 0.0;
    private Double changePercent = 0.0;
    private String tag = "";
    private String extra = "-";

	private Logger logger=LoggerFactory.getLogger(getClass().toString());
    
    //===============================================================================
    // Constructors
    //===============================================================================
    public OrderRecord() {
        super(FIELD_COUNT);
    }
    
    /**
     * sData must not be null, because it is trimmed before anything else. A blank string leaves
     * every field at its default.
     */
    public OrderRecord(String sData) {

    	super(FIELD_COUNT, sData);
        Vector vFields = null;
        if(sData.trim().length() > 0) {
            Vector vData = Utils.split(sData, "|");
            // Padding with empty strings lets parseFields read every slot up to FIELD_COUNT; with
            // 4 split entries, 18 are added. More than 22 entries make cnt negative, so nothing is
            // added.
            int cnt = FIELD_COUNT - vData.size();
            for (int i = 0; i < cnt; i++) {
            	vData.addElement("");
			}
            vFields = parseFields(vData);
        }
        // Each slot is set inside its own try, so a bad value loses only that slot. Entries at
        // index 22 or above match no case in setData and are ignored.
        if(vFields != null) {
        	for(int i = 0; i < vFields.size(); i++) {
        		try {       			
        			setData(vFields.elementAt(i), i);
        		} catch(Exception ex) {        		
        			ex.printStackTrace();
        		}
        	}
        }
    }
    
    /**
     * Token positions here are one lower than the slot indexes. Token 2 becomes the code, 3 the
     * action type and 4 the name, and tokens 5 to 7 become price, amount and previous price. The
     * line needs at least eight tokens, and String.split drops trailing empty tokens, so an empty
     * previous price at the end of the line leaves too few. Header, type and seqno are not
     * touched.
     */
    public void parseLine(String line){
    	String[] tokens=line.split("\\|");
    	
    	code=tokens[2];
    	actionType=tokens[3];
    	name=tokens[4];
    	price=Utils.parseDouble(tokens[5], 0.0);
    	amount=Utils.parseDouble(tokens[6], 0.0);
    	prevPrice=Utils.parseDouble(tokens[7], 0.0);
    	// Fields this line does not carry are set to "--" rather than kept from earlier values.
    	note="--";
    	source="--";
    	label="--";
    	status="--";
            // Without a ninth token, extra keeps its current value, which is "-" for a new record.
            if (tokens.length > 8) {
                extra=tokens[8];
            } 
    	
    	// Runs last because it reads the price and previous price parsed just above.
    	recalculateChange();
    
    }

    
    //===============================================================================
    // Other Protected Methods
    //===============================================================================
    @Override
    protected Vector parseFields(Vector vData) {

    	// Slot 2, PRICE_INDEX, AMOUNT_INDEX and the other numeric indexes become Doubles, with 0.0
    	// as the fallback, so the casts in setData succeed. All other slots stay strings.
    	int i=0;
		// vData must hold at least FIELD_COUNT String entries, or elementAt or the String cast
		// throws. Entries past FIELD_COUNT are returned unchanged.
		for (i = 0; i < FIELD_COUNT; i++) {
			switch (i) {
            case 2: // seqno
            {
                vData.setElementAt(new Double(Utils.parseDouble((String) vData.elementAt(i), 0.0)), i);
                break;
            }
            case PRICE_INDEX: // numeric
            case AMOUNT_INDEX:
            case OPEN_INDEX:
            case HIGH_INDEX:
            case LOW_INDEX:
            case CLOSE_INDEX:
            case PREV_PRICE_INDEX:
            case CHANGE_INDEX:
            case CHANGE_PERCENT_INDEX:
            {
                vData.setElementAt(new Double(Utils.parseDouble((String) vData.elementAt(i), 0.0)), i);
                break;
            }
			}
		}
    	return vData;
    }

    
    //===============================================================================
    // Public Getter and Setter Methods
    //===============================================================================
    public String getCode() {
        // Each typed accessor passes its INDEX constant to getData or setData, so named access and
        // index-based access share one field.
        return (String) getData(CODE_INDEX);
    }

    public void setCode(String s) {
        setData(s, CODE_INDEX);
    }

    public String getActionType() {
        return (String) getData(ACTION_TYPE_INDEX);
    }

    @Override
    public void setActiontype(String s) {
        setData(s, ACTION_TYPE_INDEX);
    }
    
    public String getNote() {
        return (String) getData(NOTE_INDEX);
    }

    public void setNote(String s) {
        setData(s, NOTE_INDEX);
    }
    
    public Double getPrice() {
        return (Double) getData(PRICE_INDEX);
    }

    public void setPrice(Double d) {
        setData(d, PRICE_INDEX);
    }

    public Double getPrevPrice() {
        return (Double) getData(PREV_PRICE_INDEX);
    }

    public void setPrevPrice(Double d) {
        setData(d, PREV_PRICE_INDEX);
    }
    
    public Double getAmount() {
        return (Double) getData(AMOUNT_INDEX);
    }

    public void setAmount(Double d) {
        setData(d, AMOUNT_INDEX);
    }

    public String getStatus() {
        return (String) getData(STATUS_INDEX);
    }

    public void setStatus(String s) {
        setData(s, STATUS_INDEX);
    }

    public String getSource() {
        return (String) getData(SOURCE_INDEX);
    }

    public void setSource(String s) {
        setData(s, SOURCE_INDEX);
    }

    public String getOwner() {
        return (String) getData(OWNER_INDEX);
    }

    public void setOwner(String o) {
        setData(o, OWNER_INDEX);
    }

    public String getLabel() {
        return (String) getData(LABEL_INDEX);
    }

    public void setLabel(String o) {
        setData(o, LABEL_INDEX);
    }

    public Double getChange() {
		return (Double) this.getData(CHANGE_INDEX);
	}

	public void setChange(Double change) {
		this.setData(change, CHANGE_INDEX);
	}

	public String getName() {
        return (String) getData(NAME_INDEX);
    }

    public void setName(String t) {
        setData(t, NAME_INDEX);
    }

    public Double getOpen() {
        return (Double) getData(OPEN_INDEX);
    }

    public void setOpen(Double d) {
        setData(d, OPEN_INDEX);
    }

    public Double getHigh() {
        return (Double) getData(HIGH_INDEX);
    }

    public void setHigh(Double d) {
        setData(d, HIGH_INDEX);
    }

    public Double getLow() {
        return (Double) getData(LOW_INDEX);
    }

    public void setLow(Double d) {
        setData(d, LOW_INDEX);
    }

    public Double getClose() {
        return (Double) getData(CLOSE_INDEX);
    }

    public void setClose(Double d) {
        setData(d, CLOSE_INDEX);
    }

    public Double getChangePercent() {
        return (Double) getData(CHANGE_PERCENT_INDEX);
    }

    public void setChangePercent(Double d) {
        setData(d, CHANGE_PERCENT_INDEX);
    }

    public String getTag() {
        return (String) getData(TAG_INDEX);
    }

    public void setTag(String tg) {
        setData(tg, TAG_INDEX);
    }
    
    /**
     * Change is price minus previous price. The percentage is change times 100 over previous
     * price, cut to two decimals toward zero by ROUND_DOWN. Both prices are unboxed, so neither
     * may be null.
     */
    public void recalculateChange(){
    	double price=this.getPrice();
    	double prevPrice=this.getPrevPrice();
    	double delta=0;
    	double percent=0;
		// A zero previous price sets both the change and the percentage to 0.
		if(prevPrice==0){
			delta=0;
		}else{
			delta=price-prevPrice;
		}
		
		// A zero price with a nonzero previous price still gives a full negative change but a
		// percentage of 0; for example, price 0 and previous 50 give change -50 and percent 0.
		if (price==0 || prevPrice==0){
			percent=0;
		}else{
			// Example: price 105 and previous 100 give change 5 and 5.00 percent. Price 100 and
			// previous 103 give change -3 and -2.912..., which is cut to -2.91.
			percent=new BigDecimal((delta*100)/prevPrice).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
		}
    	
    	this.setChangePercent(new Double(percent));
    	this.setChange(new Double(delta));
    }

    /**
     * Returns the slot's current value, or null for an index that has no case.
     */
    @Override
    public Object getData(int i) {
	Object obj = null;
	switch(i) {
            case 0: {
                obj = getHeader();
                break;
            }
            case 1: {
	        obj = getType();
                break;
            }
            case 2: {
	        obj = getSeqno();
                break;
            }
            case CODE_INDEX: {
	        obj = code;
                break;
            }
            case ACTION_TYPE_INDEX: {
                obj = actionType;
                break;
            }
            case NAME_INDEX: {
	        obj = name;
                break;
            }
            case PRICE_INDEX: {
	        obj = price;
                break;
            }
            case AMOUNT_INDEX: {
              obj = amount;
              break;
            }
            case SOURCE_INDEX: {
                obj = source;
                break;
            }
            case STATUS_INDEX: {
                obj = status;
                break;
            }
            case OWNER_INDEX: {
	        obj = owner;
                break;
            }
            case LABEL_INDEX: {
	        obj = label;
                break;
            }
            case NOTE_INDEX: {
	        obj = note;
                break;
            }
            case PREV_PRICE_INDEX: {
	        obj = prevPrice;
                break;
            }
            case CHANGE_INDEX: {
	        obj = change;
                break;
            }
            case OPEN_INDEX: {
	        obj = open;
                break;
            }
            case HIGH_INDEX: {
	        obj = high;
                break;
            }
            case LOW_INDEX: {
	        obj = low;
                break;
            }
            case CLOSE_INDEX: {
	        obj = close;
                break;
            }
            case CHANGE_PERCENT_INDEX: {
	        obj = changePercent;
                break;
            }
            case TAG_INDEX: {
	        obj = tag;
                break;
            }
            case EXTRA_INDEX: {
  		obj = extra;
      		break;
            }
	}
	return obj;
    }
    
    /**
     * Text slots cast to String and numeric slots to Double, so a value of the other type throws
     * ClassCastException. An index with no case is ignored.
     */
    @Override
    public void setData(Object obj, int i) {
    	switch(i) {
            case 0: {
                setHeader((String) obj);
                break;
            }
            case 1: {
	        setType((String) obj);
                break;
            }
            // The seqno arrives as a Double and is unboxed, which is why parseFields converts slot
            // 2 to Double before the constructor calls this.
            case 2: {
              setSeqno(((Double) obj).doubleValue());
                break;
            }
            case CODE_INDEX: {
	        this.code = (String) obj;
                break;
            }
            case ACTION_TYPE_INDEX: {
              this.actionType=(String) obj;
              break;
          }
            case NAME_INDEX: {
	        this.name = (String) obj;
                break;
            }
            case PRICE_INDEX: {
	        this.price = (Double) obj;
                break;
            }
            case AMOUNT_INDEX: {
              this.amount=(Double) obj;
              break;
            }
            case SOURCE_INDEX: {
              this.source=(String) obj;
              break;
            }
            case STATUS_INDEX: {
              this.status=(String) obj;
              break;
            }
            case OWNER_INDEX: {
	        this.owner = (String) obj;
                break;
            }
            case LABEL_INDEX: {
	        this.label = (String) obj;
                break;
            }
            case OPEN_INDEX: {
	        this.open = (Double) obj;
                break;
            }
            case HIGH_INDEX: {
	        this.high = (Double) obj;
                break;
            }
            case LOW_INDEX: {
	        this.low = (Double) obj;
                break;
            }
            case CLOSE_INDEX: {
	        this.close = (Double) obj;
                break;
            }
            case NOTE_INDEX: {
	        this.note = (String) obj;
                break;
            }
            case PREV_PRICE_INDEX: {
	        this.prevPrice = (Double) obj;
                break;
            }
            case CHANGE_INDEX: {
	        this.change = (Double) obj;
                break;
            }
            case CHANGE_PERCENT_INDEX: {
	        this.changePercent = (Double) obj;
                break;
            }
            case TAG_INDEX: {
	        this.tag = (String) obj;
                break;
            }
            case EXTRA_INDEX: {
	        this.extra = (String) obj;
                break;
            }
        }
    }


    //===============================================================================
    // Public Method Setter n Getter
    //===============================================================================
    public String getExtra() {
        // Extra is slot 21, the last one, and the only text field whose default is "-".
        return (String) getData(EXTRA_INDEX);
    }

    public void setExtra(String extra) {
        setData(extra, EXTRA_INDEX);
    }
}
