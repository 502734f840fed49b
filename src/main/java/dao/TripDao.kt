package dao

/**
 * AppDatabase.tripDao() gives the DAO of the medias table.
 */
typealias TripDao = app.dive.dao.MediaDao
