package app.config

/**
 * The app's remote configuration, handed to the managers and view models that take it.
 */
interface RemoteConfig
