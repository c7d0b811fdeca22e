package cli;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of which at most one is given.
 */
public class OptionGroup {
    final List<Option> options = new ArrayList<>();
    private boolean required;
    private String selected;

    /** Adds a member; add the members before adding the group to {@link Options}. */
    public OptionGroup addOption(Option option) {
        options.add(option);
        return this;
    }

    /** Makes the group one of whose members must be given. */
    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isRequired() {
        return required;
    }

    public void setSelected(Option option) {
        selected = option.getKey();
    }

    /** The key of the member given, or null. */
    public String getSelected() {
        return selected;
    }

    /** The member keys, as "a|b". */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Option o : options) {
            sb.append(sb.length() == 0 ? "" : "|").append(o.getKey());
        }
        return sb.toString();
    }
}
