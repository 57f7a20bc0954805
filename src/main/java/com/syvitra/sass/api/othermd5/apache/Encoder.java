/*
 * Generic encode contract over Object; Hex accepts a String or a byte array.
 */
package com.syvitra.sass.api.othermd5.apache;

public interface Encoder {
    Object encode(Object source) throws EncoderException;
}
