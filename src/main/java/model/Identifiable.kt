package model

import java.io.Serializable

/**
 * Marker for the app's stored and sent models (entities, tables, DTOs, Firebase models); they are
 * kept and passed as plain serializable values.
 */
interface Identifiable : Serializable
