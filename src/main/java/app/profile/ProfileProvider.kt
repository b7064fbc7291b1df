package app.profile

import api.AppConfigService
import di.LazyHandle

interface ProfileProvider {
    /**
     * Hands out a handle to the config service rather than the service itself.
     */
    fun getManagerProvider(): LazyHandle<AppConfigService>
}
