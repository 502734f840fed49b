package app.logbook2;

public final class ScrollState{
    public int state;
    /**
     * Defaults to 25 until a caller sets another value.
     */
    public float maxOffset = 25;
    public float startOffset;
    /** The dive point the graph is at: its elapsed time, depth and temperature. */
    public int elapsedTime;
    public float depth;
    public float temperature;
    public float remainTime;
}

