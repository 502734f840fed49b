package com.ao.minevel.data.Entity

/**
 * One point of a log's dive profile as the graph draws it: a dive-data row.
 */
typealias LogbookFile = Divedata
