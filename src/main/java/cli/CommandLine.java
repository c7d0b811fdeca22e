package cli;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a parse: the options seen, with their values, and the
 * leftover arguments.
 */
public class CommandLine {
    private final List<Option> options = new ArrayList<>();
    private final List<String> args = new ArrayList<>();

    public void addArg(String arg) {
        args.add(arg);
    }

    public void addOption(Option option) {
        options.add(option);
    }

    /** Whether the option with this short or long name was seen. */
    public boolean hasOption(String name) {
        return find(name) != null;
    }

    /** The value of the option with this short or long name, or null. */
    public String getOptionValue(String name) {
        Option o = find(name);
        return o == null || o.getValues() == null ? null : o.getValues()[0];
    }

    /** The leftover arguments, in order. */
    public String[] getArgs() {
        return args.toArray(new String[0]);
    }

    private Option find(String name) {
        for (Option o : options) {
            if (o.is(name)) {
                return o;
            }
        }
        return null;
    }
}
