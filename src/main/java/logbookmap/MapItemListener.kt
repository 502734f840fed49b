package logbookmap

/**
 * The item listener variable of a logbook map list item; the binding hands clicks on the item to
 * the map screen through it.
 */
interface MapItemListener
