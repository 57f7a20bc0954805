/*
 * Decoder variant that works directly on byte arrays; Hex implements it.
 */
package com.syvitra.sass.api.othermd5.apache;

public interface BinaryDecoder extends Decoder {
    byte[] decodeBytes(byte[] data) throws DecoderException;
}
