/*
 * Plugin that is always enabled and fills in the app version, app name and device id when
 * onInitialize runs.
 */
package com.gardenor.analytics.logging

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import app.plugin.Plugin
import app.util5.getPackageInfo
import java.util.UUID

public class BaseLoggingComponent : Plugin {
    /**
     * lateinit, so reading these before onInitialize throws UninitializedPropertyAccessException.
     */
    public lateinit var appVersion: String
    public lateinit var appName: String
    public var deviceId: String? = null
    public override fun getName(): String = "BaseLogging"
    public override fun isEnabled(): Boolean = true

    @SuppressLint("HardwareIds")
    override fun onInitialize(context: Context) {
        context.getPackageInfo().let { packageInfo ->
            appVersion = "${packageInfo.versionName} #${packageInfo.versionCode}"
        }
        appName = context.getString(context.applicationInfo.labelRes)
        deviceId = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: SecurityException) {
            UUID.randomUUID().toString()
        }
    }

    public companion object
}
