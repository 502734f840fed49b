package app.diving3

/**
 * Phase of a tracked stop kept in DiveState: the same advice values as AscentAdvice (NONE until a
 * phase is set, and again after reset).
 */
typealias BleConnectionTarget = AscentAdvice
