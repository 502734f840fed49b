/*
 * Android server configuration entries; constant names stay lowercase as written.
 */
package com.ao.minevel.server.aws.dto

enum class AndroidServerConfig() {
    lastest_version_android_renewal,    // 신규 배포 버전.
    android_version_force_renewal,
    housing_images_ko
}
