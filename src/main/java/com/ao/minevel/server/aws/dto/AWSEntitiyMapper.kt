/*
 * Extension functions that convert between database entities and the transfer objects used for
 * server calls. Each one passes the source object, the target class and DiveDataKeys.DEFAULT to
 * ModelMapper.map, then casts the result to the target type. A null result, or a result of another
 * type, fails at that cast. Config, Divedata, DivingStatus and User convert both ways with a
 * single transfer type each.
 */
package com.ao.minevel.server.aws.dto

import keys.DiveDataKeys
import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.DivingStatus
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.data.Entity.User
import listeners.ModelMapper

fun Config.toDTO(): ConfigDTO = ModelMapper.map(this, ConfigDTO::class.java, DiveDataKeys.DEFAULT) as ConfigDTO
fun ConfigDTO.toEntity(): Config = ModelMapper.map(this, Config::class.java, DiveDataKeys.DEFAULT) as Config
fun Divedata.toDTO(): DivedataDTO = ModelMapper.map(this, DivedataDTO::class.java, DiveDataKeys.DEFAULT) as DivedataDTO
fun DivedataDTO.toEntity(): Divedata = ModelMapper.map(this, Divedata::class.java, DiveDataKeys.DEFAULT) as Divedata
fun DivingStatus.toDTO(): DivingStatusDTO = ModelMapper.map(this, DivingStatusDTO::class.java, DiveDataKeys.DEFAULT) as DivingStatusDTO
fun DivingStatusDTO.toEntity(): DivingStatus = ModelMapper.map(this, DivingStatus::class.java, DiveDataKeys.DEFAULT) as DivingStatus
/**
 * Logbook always goes out as the full LogDTO, but LogCompactDTO and LogDTO can both map back to
 * it.
 */
fun Logbook.toDTO(): LogDTO = ModelMapper.map(this, LogDTO::class.java, DiveDataKeys.DEFAULT) as LogDTO
fun LogCompactDTO.toEntity(): Logbook = ModelMapper.map(this, Logbook::class.java, DiveDataKeys.DEFAULT) as Logbook
fun Media.toDTO(): MediaDTO = ModelMapper.map(this, MediaDTO::class.java, DiveDataKeys.DEFAULT) as MediaDTO
fun LogDTO.toEntity(): Logbook = ModelMapper.map(this, Logbook::class.java, DiveDataKeys.DEFAULT) as Logbook
fun User.toDTO(): UserDTO = ModelMapper.map(this, UserDTO::class.java, DiveDataKeys.DEFAULT) as UserDTO

/**
 * Like Logbook, Media can be rebuilt from either its compact or full transfer object.
 */
fun MediaCompactDTO.toEntity(): Media = ModelMapper.map(this, Media::class.java, DiveDataKeys.DEFAULT) as Media
fun MediaDTO.toEntity(): Media = ModelMapper.map(this, Media::class.java, DiveDataKeys.DEFAULT) as Media
fun UserDTO.toEntity(): User = ModelMapper.map(this, User::class.java, DiveDataKeys.DEFAULT) as User
