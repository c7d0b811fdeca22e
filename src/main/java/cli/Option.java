package cli;

/**
 * One command-line option: a short name ("-f"), a long name ("--file") and
 * at most one value.
 */
public class Option implements Cloneable {
    private final String opt;
    private final String longOpt;
    private final boolean hasArg;
    private final String description;
    private boolean required;
    private String[] values;

    /**
     * @param opt the short name, without "-"
     * @param longOpt the long name, without "--" (may be null)
     * @param hasArg whether the option takes a value
     * @param description what the option does
     */
    public Option(String opt, String longOpt, boolean hasArg, String description) {
        this.opt = opt;
        this.longOpt = longOpt;
        this.hasArg = hasArg;
        this.description = description;
    }

    /** Makes the option one that must be given. */
    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean hasArg() {
        return hasArg;
    }

    /** Options that take a value always need it. */
    public boolean isOptionalArg() {
        return false;
    }

    /** The short name, or the long name if there is no short one. */
    public String getKey() {
        return opt == null ? longOpt : opt;
    }

    /** Whether the option has this short or long name. */
    boolean is(String name) {
        return name.equals(opt) || name.equals(longOpt);
    }

    /** The value given, or null if none. */
    public String[] getValues() {
        return values;
    }

    /**
     * Stores the value.
     * @throws RuntimeException if the option takes no value or already has one
     */
    public void addValueForProcessing(String value) {
        if (!hasArg || values != null) {
            throw new RuntimeException("Option " + getKey() + " takes no more values");
        }
        values = new String[] {value};
    }

    public void clearValues() {
        values = null;
    }

    @Override
    public Option clone() {
        try {
            return (Option) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
