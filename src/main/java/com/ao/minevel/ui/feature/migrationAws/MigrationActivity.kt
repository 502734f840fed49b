/*
 * Shows a full-screen migration image in Korean or English, chosen by the device locale. It
 * observes MigrationState.status for as long as this activity is alive. In debug builds it prints
 * each value, and it returns early on -1.
 */
package com.ao.minevel.ui.feature.migrationAws

import android.os.Bundle
import android.widget.ImageView
import com.ao.minevel.BuildConfig
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelActivity
import migration.MigrationState

class MigrationActivity : MinevelActivity() {
    companion object {
        const val defaultState = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isHideSystemUI = true
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_migration)

        // Only the language code "ko" selects the Korean image, and any other locale gets the
        // English one.
        findViewById<ImageView>(R.id.migration_background).setImageResource(
            if (applicationContext.resources.configuration.locale.language == "ko")
                R.drawable.migration_ko
            else R.drawable.migration_en
        )


        MigrationState.status.observe(this) { value: Int ->
            if (BuildConfig.DEBUG)
                println("c.b.a.observe.value: $value")

            if (value == -1) {
                if (BuildConfig.DEBUG)
                    println("c.b.a.observe.value: $value")
                return@observe
            }
        }


    }
}
