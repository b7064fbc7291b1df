package xml.annotations;

/**
 * Access modes used by {@link XmlAccessorType}.
 */
public enum AccessType {
  PROPERTY,

  FIELD,

  PUBLIC_MEMBER,

  /**
   * XmlAccessorType defaults to PUBLIC_MEMBER, not to this value.
   */
  NONE
}
