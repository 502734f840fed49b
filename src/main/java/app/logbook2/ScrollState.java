package app.logbook2;

public final class ScrollState{
    public int state;
    /**
     * Defaults to 25 until a caller sets another value.
     */
    public float maxOffset = 25;
    public float startOffset;
}
