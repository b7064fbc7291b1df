package ads

/**
 * A listener of the events of a shown ad (the no-op one when no ad is to be shown).
 */
interface AdEventListener
