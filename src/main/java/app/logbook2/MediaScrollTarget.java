/*
 * Sets a media index and custom-position flag; reads target position and maximum height.
 */
package app.logbook2;

public interface MediaScrollTarget {
    void setRobotMyMediaIndex(int index);

    void setMoveToCustomPosition(boolean customPosition);

    int getTargetItemPosition();

    int getMaxHeight();
}
