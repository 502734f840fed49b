// Stand-in for datatransport-runtime's LogEventDropped.Reason (not served under this name): why events were dropped,
// with the number it is stored as.
package metrics

enum class DropReason(val number: Int) { INVALID_PAYLOD(5) }
