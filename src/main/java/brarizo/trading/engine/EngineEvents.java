package brarizo.trading.engine;

import brarizo.trading.model.Account;

import java.util.Vector;

/**
 * Ids of the engine's stores, and the accounts the account combos list.
 */
public class EngineEvents {
    public static final String ACCOUNT = "ACCOUNT";
    public static final String SELECTION_LIST = "SELECTION_LIST";
    public static final String PORTFOLIO = "PORTFOLIO";
    public static final String ORDER = "ORDER";
    public static final String TRADE = "TRADE";
    public static final String USER_PROFILE = "USER_PROFILE";
    public static final String MONEY_TRANS = "MONEY_TRANS";
    public static final String STOCK = "STOCK";
    public static final String SIDE = "SIDE";
    public static final String ORDER_TYPE = "ORDER_TYPE";

    /** The session's accounts, refilled by each account load. */
    public static final Vector<Account> accountCombos = new Vector<>();
}
