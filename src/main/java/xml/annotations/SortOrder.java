package xml.annotations;

/**
 * Ordering options used by {@link XmlAccessorOrder}.
 */
public enum SortOrder {
  /**
   * This is the default value of XmlAccessorOrder.
   */
  UNDEFINED,

  ALPHABETICAL
}
