/*
 * Checked exception Hex.encode raises when its argument is neither a String nor a byte array.
 */
package com.syvitra.sass.api.othermd5.apache;

public class EncoderException extends Exception {
    public EncoderException(String message) {
        super(message);
    }

}
