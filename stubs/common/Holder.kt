// Stand-in for play-services-base internals (not served under this name): holds one value for a callback.
package common

class Holder(@JvmField var value: Any?)
