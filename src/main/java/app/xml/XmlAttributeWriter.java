/*
 * Extends the attribute sink with typed writers. Most value types have two methods: one writes a
 * bare value, the other writes it as an attribute named by namespace URI and local name. Strings
 * have only the bare form. Argument order varies, with some methods taking the value first and
 * others the names first, so check each signature.
 */
package app.xml;

import java.math.BigDecimal;
import java.math.BigInteger;

import codec.XmlByteSink;
import xmlstream.AttributeSink;

public interface XmlAttributeWriter extends AttributeSink {

  /**
   * The byte writers also take an XmlByteSink alongside the data they write.
   */
  void writeBytes(XmlByteSink writer, byte[] source, int offset, int length);

  /**
   * Takes a length but no offset, unlike writeCharRange.
   */
  void writeChars(char[] source, int length);

  void writeLongAttribute(long value, String namespaceUri, String localName);

  void flush();

  void writeBigInteger(BigInteger value);

  void writeDoubleAttribute(String namespaceUri, String localName, double value);

  void writeBigDecimal(BigDecimal value);

  void writeIntAttribute(int value, String namespaceUri, String localName);

  void writeBase64Attribute(XmlByteSink writer, String namespaceUri, String localName, byte[] source);

  void writeBooleanAttribute(boolean value, String namespaceUri, String localName);

  void writeBigDecimalAttribute(String namespaceUri, String localName, BigDecimal value);

  void writeBigIntegerAttribute(String namespaceUri, String localName, BigInteger value);

  void writeCharRange(char[] source, int offset, int length);

  void writeBoolean(boolean value);

  void writeDouble(double value);

  void writeFloat(float value);

  void writeInt(int value);

  void writeLong(long value);

  void writeString(String value);

  void writeFloatAttribute(String namespaceUri, String localName, float value);
}
