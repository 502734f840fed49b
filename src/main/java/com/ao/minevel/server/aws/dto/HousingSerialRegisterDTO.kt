package com.ao.minevel.server.aws.dto

import model.Identifiable

/**
 * housingRoleCodeData is nullable, so a registration result can arrive without free-try data.
 */
data class HousingSerialRegisterDTO(
    var configData: ConfigDTO,                              // 설정 데이터
    var housingRoleCodeData: FreeTryHousingDTO?                           // 하우징 역할 코드
): Identifiable
