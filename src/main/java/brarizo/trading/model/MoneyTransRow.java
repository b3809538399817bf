package brarizo.trading.model;

import com.brarizo.ux.data.FeedRecord;

/**
 * A withdrawal request as a row of the MONEY_TRANS store; its columns are MoneyTrans.COLUMNS.
 */
public class MoneyTransRow implements FeedRecord {
    final MoneyTrans trans;

    public MoneyTransRow(MoneyTrans trans) {
        this.trans = trans;
    }

    public MoneyTrans getRealPojoData() {
        return trans;
    }

    @Override
    public Object getData(int column) {
        return trans.getData(column);
    }

    @Override
    public String toString() {
        return trans.toString();
    }
}
