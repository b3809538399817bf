/*
 * main prints the full decimal expansion of the binary double passed to BigDecimal; toCode maps
 * "M" and "B" to "1", "T" and "S" to "2", and anything else to empty.
 */
package brarizo.application;

import java.math.BigDecimal;

public class Test {

    public static void main(String[] args) {

        BigDecimal value = new BigDecimal(0.0000000005529727786779404);
        System.out.println(value.toPlainString());
    }

    public static String toCode(final String value) {
        switch (value) {
        case "M":
            return "1";
        case "T":
            return "2";
        case "B":
            return "1";
        case "S":
            return "2";
        }
        return "";
    }
}
