package app.diving2

/** One row of the lap stats: a name, a count with its label, and the row's colour code. */
class StatsData(
    @JvmField var name: String?,
    @JvmField var count: Int?,
    @JvmField var label: String?,
    @JvmField var colorCode: Int?
)
