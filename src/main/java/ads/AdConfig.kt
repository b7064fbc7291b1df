package ads

/**
 * The configuration of a banner slot that a banner container loads (the no-op one when no ad is
 * to be shown).
 */
interface AdConfig
