package app.serial;

import androidx.annotation.Nullable;

/**
 * Exception thrown when an unknown field is encountered in the structure during deserialization.
 */
public final class UnknownFieldException  extends SerialException {

    public UnknownFieldException(@Nullable String message) {
        super(message);
    }

    /**
     * Message example: index 3 gives "An unknown field for index 3".
     */
    public UnknownFieldException(int index) {
        this("An unknown field for index " + index);
    }

}
