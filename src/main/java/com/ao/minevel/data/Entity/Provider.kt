/*
 * Maps provider id strings to enum values; matching is case-sensitive, and unknown ids fall back
 * to EMAIL.
 */
package com.ao.minevel.data.Entity

enum class Provider(val id: String) {
	GOOGLE("google"),

	FACEBOOK("facebook"),

	APPLE("apple"),

	EMAIL("email");

	companion object {
		fun find(id: String): Provider {
			for (p in entries) {
				if (id.equals(p.id, ignoreCase = false)) {
					return p
				}
			}
			return EMAIL
		}
	}

}
