package cli;

import java.util.ArrayList;
import java.util.List;

/**
 * The options a command line may use.
 */
public class Options {
    private final List<Option> options = new ArrayList<>();
    private final List<OptionGroup> groups = new ArrayList<>();

    public Options addOption(Option option) {
        options.add(option);
        return this;
    }

    /** Adds the group and its members. */
    public Options addOptionGroup(OptionGroup group) {
        groups.add(group);
        options.addAll(group.options);
        return this;
    }

    /** Every option, groups' members included. */
    public List<Option> getOptions() {
        return options;
    }

    /**
     * The keys of the required options outside groups, and the required groups.
     */
    public List<Object> getRequiredOptions() {
        List<Object> required = new ArrayList<>();
        for (Option o : options) {
            if (o.isRequired() && getOptionGroup(o) == null) {
                required.add(o.getKey());
            }
        }
        for (OptionGroup g : groups) {
            if (g.isRequired()) {
                required.add(g);
            }
        }
        return required;
    }

    /**
     * Whether an option has this name, given bare or as a "-" or "--" token.
     */
    public boolean hasOption(String name) {
        return getOption(name) != null;
    }

    /**
     * The option with this name, given bare or as a "-" or "--" token, or null.
     */
    public Option getOption(String name) {
        String bare = name.startsWith("--") ? name.substring(2)
                : name.startsWith("-") ? name.substring(1) : name;
        for (Option o : options) {
            if (o.is(bare)) {
                return o;
            }
        }
        return null;
    }

    /** The group the option belongs to, or null. */
    public OptionGroup getOptionGroup(Option option) {
        for (OptionGroup g : groups) {
            for (Option o : g.options) {
                if (o.getKey().equals(option.getKey())) {
                    return g;
                }
            }
        }
        return null;
    }
}
