package app.analytics

/**
 * The purchase analytics helper that the app may register with the ServiceLocator; BillingManager
 * looks it up and goes without it when none is registered.
 */
abstract class Analytics
