/*
 * Checked exception Hex raises for malformed hex input or an unsupported argument type.
 */
package com.syvitra.sass.api.othermd5.apache;

public class DecoderException extends Exception {
    public DecoderException(String message) {
        super(message);
    }

}
