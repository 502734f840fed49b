package model

/** Marker of the login reply model (LoginResponseDTO), next to Identifiable. */
interface Summarizable
