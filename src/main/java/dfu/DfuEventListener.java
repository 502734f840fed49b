package dfu;

/** The screen that starts firmware updates and shows their progress. */
public interface DfuEventListener {
}
