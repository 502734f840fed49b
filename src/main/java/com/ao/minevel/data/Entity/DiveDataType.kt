/*
 * Lists the kinds of record a Divedata sample can carry.
 */
package com.ao.minevel.data.Entity

enum class DiveDataType  {
	INIT,
	SENSOR,
	EVENT,
	PHOTO,
	VIDEO
}
