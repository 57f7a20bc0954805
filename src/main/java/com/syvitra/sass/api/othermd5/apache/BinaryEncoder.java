/*
 * Encoder variant that maps one byte array to another; Hex implements it.
 */
package com.syvitra.sass.api.othermd5.apache;

public interface BinaryEncoder extends Encoder {
    byte[] encodeBytes(byte[] data) throws EncoderException;
}
