package cli;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;

/**
 * Shared token loop for the parsers. Subclasses only supply flatten, which splits the raw
 * arguments into the tokens this loop reads one by one.
 */
public abstract class AbstractCommandParser implements Parser {

    /**
     * The parsed options.
     */
    protected CommandLine parser;

    /**
     * The current options.
     */
    private Options options;

    /**
     * The list of required options.
     */
    private List required;

    /**
     * Initializes the parser with the given options and copies their
     * required options.
     * @param options The {@code Options} instance describing the options
     */
    protected void init(Options options) {
        this.options = options;
        // The list is copied so that removing options seen during parsing leaves the Options' own
        // list unchanged. Whatever is left after parsing is reported as missing.
        required = new ArrayList(options.getRequiredOptions());
    }

    /**
     * Returns the {@code Options} instance describing the options
     * @return The {@code Options} instance describing the options
     */
    protected Options getOptions() {
        return options;
    }

    /**
     * Returns the {@code List} of required options.
     * @return The {@code List} of required options.
     */
    protected List getRequiredOptions() {
        return required;
    }

    @Override
    public CommandLine parse(Options options, String[] arguments,
                             boolean stopAtNonOption) {
        return parse(options, arguments, null, stopAtNonOption);
    }

    public CommandLine parse(Options options, String[] arguments,
                             Properties properties, boolean stopAtNonOption) {
        boolean stop = false;
        // Values left from an earlier parse with the same Options are cleared before any new ones
        // are added.
        for (Option o : options.getOptions()) {
            o.clearValues();
        }

        init(options);
        parser = new CommandLine();

        // A null argument array is parsed as empty, so only properties and the required-option
        // check apply.
        String[] args = arguments == null ? new String[0] : arguments;
        List tokenList = Arrays.asList(flatten(getOptions(), args, stopAtNonOption));
        ListIterator iterator = tokenList.listIterator();

        // process each of the tokens
        while (iterator.hasNext()) {
            String token = (String) iterator.next();

            // "--" ends option parsing. Every later token becomes a plain argument, and any
            // further "--" is dropped.
            if ("--".equals(token)) {
                stop = true;
            } else if ("-".equals(token)) {
                if (stopAtNonOption) {
                    stop = true;
                } else {
                    parser.addArg(token);
                }
            } else if (token.startsWith("-")) {
                // With stopAtNonOption, an unknown dash token is kept as an argument and ends
                // option parsing. Without it, handleOption throws UnrecognizedOptionException.
                if (stopAtNonOption && !getOptions().hasOption(token)) {
                    parser.addArg(token);
                    stop = true;
                } else {
                    handleOption(token, iterator);
                }
            } else {
                parser.addArg(token);
                if (stopAtNonOption) {
                    stop = true;
                }
            }

            // Once stopped, the rest of the tokens go straight into the arguments, so the outer
            // loop ends after this pass.
            if (stop) {
                while (iterator.hasNext()) {
                    String str = (String) iterator.next();

                    if (!"--".equals(str)) {
                        parser.addArg(str);
                    }
                }
            }
        }

        // Properties only fill options not already given as tokens. The required check runs last,
        // over everything seen.
        handleProperties(properties);
        checkRequiredOptions();
        return parser;
    }

    /**
     * Adds options named in properties that were not given on the command line. An option that
     * takes an argument gets the property value only if it has no values yet. A flag option is
     * added only for "yes", "true" or "1", in any case.
     */
    protected void handleProperties(Properties properties) {
        if (properties == null) {
            return;
        }

        for (Enumeration e = properties.propertyNames(); e.hasMoreElements(); ) {
            String option = e.nextElement().toString();

            if (!parser.hasOption(option)) {
                Option opt = getOptions().getOption(option);
                String value = properties.getProperty(option);

                if (opt.hasArg()) {
                    if ((opt.getValues() == null) || (opt.getValues().length == 0)) {
                        try {
                            opt.addValueForProcessing(value);
                        } catch (RuntimeException exp) {
                            // if we cannot add the value don't worry about it
                        }
                    }
                } else if (!("yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value) || "1".equalsIgnoreCase(value))) {
                    // if the value is not yes, true or 1 then don't add the option to the CommandLine
                    continue;
                }
                parser.addOption(opt);
            }
        }
    }

    /**
     * Throws a {@link MissingOptionException} if any required option
     * has not been seen.
     */
    protected void checkRequiredOptions() {
        if (!getRequiredOptions().isEmpty()) {
            throw rethrow(new MissingOptionException(getRequiredOptions()));
        }
    }

    /**
     * Takes the following tokens as values of opt. It stops at a known option token or at a value
     * the option refuses, and steps back so the main loop sees that token. Throws if no value was
     * taken and the argument is not optional.
     */
    public void processArgs(Option opt, ListIterator iter)
            throws MissingArgumentException {
        while (iter.hasNext()) {
            String str = (String) iter.next();

            if (getOptions().hasOption(str) && str.startsWith("-")) {
                iter.previous();
                break;
            }

            try {
                opt.addValueForProcessing(Util.decode(str));
            } catch (RuntimeException exp) {
                iter.previous();
                break;
            }
        }

        if ((opt.getValues() == null) && !opt.isOptionalArg()) {
            throw new MissingArgumentException(opt);
        }
    }

    protected void handleOption(String token, ListIterator iterator) {
        if (!getOptions().hasOption(token)) {
            throw rethrow(new UnrecognizedOptionException("Unrecognized option: " + token, token));
        }

        // get the option represented by token
        Option opt = getOptions().getOption(token).clone();

        // if the option is a required option remove the option from
        // the requiredOptions list
        if (opt.isRequired()) {
            // Required options are tracked by key. Required groups are tracked by the group object
            // itself.
            getRequiredOptions().remove(opt.getKey());
        }

        // if the option is in an OptionGroup make that option the selected
        // option of the group
        if (getOptions().getOptionGroup(opt) != null) {
            OptionGroup group = getOptions().getOptionGroup(opt);

            if (group.isRequired()) {
                getRequiredOptions().remove(group);
            }

            group.setSelected(opt);
        }

        // if the option takes an argument value
        if (opt.hasArg()) {
            try {
                processArgs(opt, iterator);
            } catch (MissingArgumentException e) {
                // rethrow lets this checked exception leave a method that declares no throws
                // clause.
                throw rethrow(e);
            }
        }

        // set the option on the command line
        parser.addOption(opt);
    }

    /**
     * <p>Flattens an array of {@code String}s looking for an option.
     * </p>
     * @param options   The Options to parse the arguments by.
     * @param arguments The arguments that have to be flattened.
     * @param stopAtNonOption specifies whether to stop flattening
     *                        when a non option has been encountered.
     * @return a flattened representation of the arguments.
     */
    protected abstract String[] flatten(Options options, String[] arguments,
                                        boolean stopAtNonOption);

    /**
     * Throws {@code thrown} unchanged, even when it is a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original exception propagates unchanged. The
        // return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
