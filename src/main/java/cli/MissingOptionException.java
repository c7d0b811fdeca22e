package cli;

import java.util.List;

/**
 * Thrown when required options or option groups were not given.
 */
public class MissingOptionException extends ParseException {

    /**
     * @param missing the keys of the missing options and the missing groups
     */
    public MissingOptionException(List<?> missing) {
        super("Missing required options: " + missing);
    }
}
