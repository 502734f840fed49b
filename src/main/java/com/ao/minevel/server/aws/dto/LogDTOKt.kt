package com.ao.minevel.server.aws.dto

import keys.DiveDataKeys
import listeners.ModelMapper

// Maps this log onto its compact form.
fun LogDTO.compact(): LogCompactDTO {
    // The result can only hold the six compact fields; other log fields are dropped.
    return ModelMapper.mapTo(this, LogCompactDTO::class.java, DiveDataKeys)
}
