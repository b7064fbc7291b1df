/*
 * Supplies AppConfigService through Dagger's Lazy, so it is created only on the first get().
 */
package app.profile

import api.AppConfigService
import dagger.Lazy

interface ProfileProvider {
    fun getManagerProvider(): Lazy<AppConfigService>
}
