package app.config

/**
 * The configuration the app runs with: the defaults, as no remote values are fetched.
 */
object RemoteConfigDefaults : RemoteConfig
