// Stand-in for datatransport's Priority (not served under this name): the priority an event is sent with.
package model

enum class Priority { DEFAULT, VERY_LOW, HIGHEST }
