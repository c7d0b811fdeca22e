package cli;

/**
 * Thrown when the arguments do not fit the options.
 */
public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}
