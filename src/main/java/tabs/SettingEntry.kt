package tabs

/**
 * One item of a toolbar list shown through LocalRequestInterceptor.inflateItemViews: the click
 * listeners and texts its layout type reads, and the id the list is filtered by.
 */
class SettingEntry(
    val clickListeners: ArrayList<Any>,
    val texts: ArrayList<Any>,
    val layoutType: Int,
    val id: Int
)
