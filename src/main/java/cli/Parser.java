package cli;

/**
 * Parses command-line arguments against a set of {@link Options}.
 */
public interface Parser {

    /**
     * Parses the arguments.
     * @param options The options the arguments may use
     * @param arguments The command-line arguments
     * @param stopAtNonOption whether everything after the first non-option
     *                        is kept as arguments
     * @return the options seen and the leftover arguments
     * @throws ParseException if the arguments do not fit the options
     */
    CommandLine parse(Options options, String[] arguments, boolean stopAtNonOption)
            throws ParseException;
}
