/*
 * Immutable holder for the four strings of one limit request: the equation, the variable it is
 * taken with respect to, the side, and the point the limit approaches.
 */
package params;

/**
 * The four inputs of one limit, as the main screen sent them (side as mapped for the service).
 */
public final class LimitParams {
    public final String equation;
    public final String wrt;
    public final String side;
    public final String limit;

    public LimitParams(String equation, String wrt, String side, String limit) {
        this.equation = equation;
        this.wrt = wrt;
        this.side = side;
        this.limit = limit;
    }
}
