/*
 * Sends a Hit to the analytics server as a one-element list, posted asynchronously through a
 * HitService built with Retrofit on first use. onInitialize keeps the application context and, in
 * debug mode, copies a server saved in shared preferences into AnalyticsServerConfig. log reads
 * that server again on each call. A missing URL, a transport failure and a non-success response
 * all share the logErrors flag, so only the first of them is logged.
 */
package com.gardenor.analytics.logging

import android.content.Context
import android.util.Log
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.gardenor.analytics.components.LoggingComponent
import config.AnalyticsServerConfig
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.create
import analytics.Analytics
import analytics2.HitService
import java.util.concurrent.TimeUnit

public class LogForwardComponent : LoggingComponent {

    public lateinit var appContext: Context
    /**
     * The server saved in AnalyticsServerConfig (the debug menu's analytics dialog). A missing or
     * invalid one is reported through the shared one-time warning, and the hit is dropped.
     */
    public val serverUrl: HttpUrl? get() = AnalyticsServerConfig.getServer()?.toHttpUrlOrNull()
    /**
     * Reports itself as disabled, but log does not check this flag.
     */
    public override fun isEnabled(): Boolean = false
    public override fun getName(): String = "LogForward"
    // Only the first error gets logged
    private var logErrors = true
    private val json by lazy { Json { ignoreUnknownKeys = true } }
    /**
     * Built on the first log call, with 15-second connect and read timeouts.
     */
    private val apiService by lazy {
        Retrofit.Builder()
            .baseUrl("http://www.example.com/")
            .client(OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()
            )
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create<HitService>()
    }

    public override fun log(hit: Hit) {
        try {
            // requireNotNull throws IllegalArgumentException when no valid server is set, and the
            // catch below handles it.
            val url = requireNotNull(serverUrl)
            apiService.postHits(url, listOf(hit))
                .enqueue(object : Callback<Unit> {
                    override fun onFailure(call: Call<Unit>, t: Throwable) {
                        if (logErrors) {
                            logErrors = false
                            Log.w("Logging", "Error while logging tag", t)
                        }
                    }

                    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                        // Only responses outside the 2xx range count as errors; success bodies are
                        // ignored.
                        if (!response.isSuccessful) {
                            if (logErrors) {
                                logErrors = false
                                Log.w("Logging", "Error while logging tag : ${response.raw().message}")
                            }
                        }
                    }
                })
        } catch (e: Exception) {
            // Catches failures that happen before enqueue, such as a null server or an error while
            // building the call.
            if (logErrors) {
                logErrors = false
                Log.w("Logging", "Error while logging tag", e)
            }
        }
    }

    override fun onInitialize(context: Context) {
        // Keeps the application context rather than the one passed in, so a shorter-lived context
        // is not retained.
        appContext = context.applicationContext
        // Only when Analytics.debug holds does a server saved under "analyticsServer" replace the configured
        // one. The current server is the default.
        if (Analytics.debug) {
            // If nothing is saved and getServer returns null, getString returns null and setServer
            // is not called.
            context.getSharedPreferences("analytics", Context.MODE_PRIVATE)
                .getString("analyticsServer", AnalyticsServerConfig.getServer())
                ?.let { AnalyticsServerConfig.setServer(it) }
        }
    }

    public companion object
}
