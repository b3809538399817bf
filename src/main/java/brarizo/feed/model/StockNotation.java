package brarizo.feed.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The exchange's special notation codes of a stock: one letter a code, e.g. "BE".
 */
public class StockNotation {

	public static Map descriptions = new HashMap();

	static {
		String[][] d = { { "B", "Bankruptcy petition against the company" },
				{ "M", "Petition for postponement of debt payment" }, { "E", "Negative equity in the latest financial report" },
				{ "A", "Adverse opinion from the public accountant" }, { "D", "Disclaimer opinion from the public accountant" },
				{ "L", "Financial report not yet submitted" }, { "S", "No revenue in the latest financial report" },
				{ "C", "Lawsuit against the company" }, { "Q", "Trading restricted" },
				{ "Y", "No annual general meeting held" }, { "F", "Fine imposed by the exchange" },
				{ "X", "Watch list, traded by full call auction" } };
		for (String[] e : d)
			descriptions.put(e[0], e[1]);
	}

	/** Splits a notation into its codes: "BE" gives "B", "E"; "" gives one empty code. */
	public static String[] parse(String notation) {
		return notation.trim().split("");
	}
}
