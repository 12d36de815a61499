/*
 * An unchecked serialization error; as an IllegalArgumentException subtype, handlers catching
 * IllegalArgumentException also receive it.
 */
package app.serial;

public class SerialException extends IllegalArgumentException {

    public SerialException(String message) {
        super(message);
    }
    public SerialException(String message, Throwable cause) {
        super(message, cause);
    }
}
