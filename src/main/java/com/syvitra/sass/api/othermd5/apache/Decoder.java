/*
 * Generic decode contract over Object; Hex accepts a String or a char array.
 */
package com.syvitra.sass.api.othermd5.apache;

public interface Decoder {
    Object decode(Object source) throws DecoderException;
}
