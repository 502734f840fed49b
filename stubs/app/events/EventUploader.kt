// Stand-in for datatransport-runtime's Uploader (not served under this name): the stores its upload steps write to,
// the event store and the dropped-event counter.
package app.events

import persistence.EventStore

class EventUploader(val eventStore: EventStore, val droppedEventCounter: EventStore)
