package brarizo.skin.ui.res;

/**
 * One screen-size range [from, to) and the value a resource takes in it (an Integer or a
 * Dimension).
 */
public class RangRes {
    final int from;
    final int to;
    final Object value;

    public RangRes(int from, int to, Object value) {
        this.from = from;
        this.to = to;
        this.value = value;
    }

    boolean contains(int size) {
        return size >= from && size < to;
    }
}
