package cli;

/**
 * Thrown when an option that needs a value got none.
 */
public class MissingArgumentException extends ParseException {

    public MissingArgumentException(Option option) {
        super("Missing argument for option: " + option.getKey());
    }
}
