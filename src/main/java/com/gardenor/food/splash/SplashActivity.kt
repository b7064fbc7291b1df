package com.gardenor.food.splash

import activity.AppBaseActivity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.perf.ScreenTrace
import com.gardenor.food.home.HomeActivity
import consent.ConsentGate
import javax.inject.Inject
import kotlinx.coroutines.launch
import splash.InterstitialTraceAttribute
import splash.SplashInjector

/**
 * The launcher screen. Its view model runs the startup (init operations, consent check,
 * interstitial under its timeout); this screen shows the consent notice and the interstitial when
 * asked, and hands over to the home screen with the launch arguments (the deep link's target).
 */
class SplashActivity : AppBaseActivity() {

    @Inject
    lateinit var userConsentManager: ConsentGate

    private val viewModel: SplashViewModel by viewModels()

    override fun inject() {
        (generatedComponent() as SplashInjector).injectSplashActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            viewModel.startTime = SystemClock.elapsedRealtime()
            viewModel.trace = ScreenTrace.APP_START.start(InterstitialTraceAttribute)
        }
        viewModel.launchArguments = viewModel.getLaunchArguments(intent)

        lifecycleScope.launch {
            launch { viewModel.consentEvents.collect { userConsentManager.bindSplash(this@SplashActivity) } }
            launch {
                viewModel.navigationEvents.collect {
                    viewModel.processInterstitialEvents(viewModel.interstitialLoader.show(this@SplashActivity))
                }
            }
            launch { viewModel.deeplinkUris.collect { uri -> startActivity(Intent(Intent.ACTION_VIEW, uri)) } }
            launch {
                viewModel.launchBundles.collect { arguments ->
                    startActivity(Intent(this@SplashActivity, HomeActivity::class.java).putExtras(arguments))
                    finish()
                }
            }
        }
        if (savedInstanceState == null) viewModel.init()
    }

    override fun onRestart() {
        super.onRestart()
        // Back from the page an ad opened: the step left pending goes on.
        viewModel.onBackToSplash()
    }
}
