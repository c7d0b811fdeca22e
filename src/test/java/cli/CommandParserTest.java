/*
 * Tests a command-line parser built on AbstractCommandParser through a subclass whose flatten
 * passes the tokens through unchanged, so what is checked is how the base parse treats raw tokens.
 * The cases cover quoted values, "-" and "--", stopping at the first non-option, required options
 * and groups, errors for missing values and unknown options, and defaults read from Properties.
 */
package cli;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import org.junit.Test;

public class CommandParserTest {

    /** The README example's parser. */
    static class ExampleParser extends AbstractCommandParser {
        /**
         * stopAtNonOption is ignored here, so the stopping seen in tokens() comes from parse
         * itself.
         */
        @Override
        protected String[] flatten(Options options, String[] arguments, boolean stopAtNonOption) {
            return arguments; // tokens as given
        }
    }

    private final ExampleParser parser = new ExampleParser();

    @Test
    public void readmeExample() {
        Options options = new Options();
        Option file = new Option("f", "file", true, "the input file");
        file.setRequired(true);
        options.addOption(file);
        options.addOption(new Option("v", "verbose", false, "print more"));

        // The quotes are part of the token; the value is expected with them removed.
        String[] args = {"-v", "--file", "\"my notes.txt\"", "rest"};
        CommandLine line = new ExampleParser().parse(options, args, false);

        assertTrue(line.hasOption("verbose"));
        // Long and short names are interchangeable: --file is given and the value is read under f.
        assertEquals("my notes.txt", line.getOptionValue("f"));
        assertArrayEquals(new String[] {"rest"}, line.getArgs());
    }

    /** -v flag, -f/--file with a value, -a/-b in a group. */
    private static Options options(boolean fileRequired, boolean groupRequired) {
        // A fresh Options per call keeps required flags and group selections from carrying over
        // between parses.
        Option file = new Option("f", "file", true, "file");
        file.setRequired(fileRequired);
        OptionGroup group = new OptionGroup()
                .addOption(new Option("a", "all", false, "all"))
                .addOption(new Option("b", "brief", false, "brief"));
        group.setRequired(groupRequired);
        return new Options().addOption(new Option("v", "verbose", false, "verbose"))
                .addOption(file).addOptionGroup(group);
    }

    private CommandLine parse(boolean stop, String... args) {
        // Neither the file nor the group is required here.
        return parser.parse(options(false, false), args, stop);
    }

    @Test
    public void tokens() {
        // Without stopping, "x", "-" and "y" stay arguments wherever they appear, and the quotes
        // around "a b" are stripped.
        CommandLine line = parse(false, "x", "--verbose", "-f", "\"a b\"", "-", "y");
        assertTrue(line.hasOption("v"));
        assertEquals("a b", line.getOptionValue("file"));
        assertArrayEquals(new String[] {"x", "-", "y"}, line.getArgs());
        // A lone opening quote is kept as part of the value.
        assertEquals("\"a", parse(false, "--file", "\"a").getOptionValue("f"));

        // After the first "--", "-v" is only an argument, yet the later "--" is expected to be
        // dropped as well.
        line = parse(false, "-f", "1", "--", "-v", "--", "z");
        assertEquals("1", line.getOptionValue("f"));
        assertFalse(line.hasOption("v"));
        assertArrayEquals(new String[] {"-v", "z"}, line.getArgs());

        // With stopping on, "x" ends option parsing, so "-f" and "1" become arguments and f stays
        // unset.
        line = parse(true, "-v", "x", "-f", "1");
        assertFalse(line.hasOption("f"));
        assertArrayEquals(new String[] {"x", "-f", "1"}, line.getArgs());
        // With stopping on, the unknown "-q" ends the options instead of throwing; it and all that
        // follows are arguments.
        assertArrayEquals(new String[] {"-q", "-v"}, parse(true, "-q", "-v").getArgs());
        // With stopping on, the lone "-" is expected to vanish, unlike without stopping, where it
        // is kept.
        assertArrayEquals(new String[] {"x"}, parse(true, "-v", "-", "x").getArgs());
    }

    @Test
    public void requiredAndGroups() throws Exception {
        Options options = options(true, true);
        MissingOptionException e = assertThrows(MissingOptionException.class,
                () -> parser.parse(options, new String[] {"-v"}, false));
        // Missing option names come first, then the unselected group as "a|b".
        assertEquals("Missing required options: [f, a|b]", e.getMessage());
        e = assertThrows(MissingOptionException.class,
                () -> parser.parse(options, new String[] {"--brief"}, false));
        // --brief satisfies the group, so only f is reported.
        assertEquals("Missing required options: [f]", e.getMessage());

        CommandLine line = parser.parse(options, new String[] {"-f", "x", "--brief"}, false);
        assertTrue(line.hasOption("b"));
        // The group records its selection by short name.
        assertEquals("b", options.getOptionGroup(options.getOption("b")).getSelected());
    }

    @Test
    public void badOptions() {
        // -f is the last token, so it has no value.
        MissingArgumentException e = assertThrows(MissingArgumentException.class, () -> parse(false, "-f"));
        assertEquals("Missing argument for option: f", e.getMessage());
        // An option token after -f is not taken as its value.
        assertThrows(MissingArgumentException.class, () -> parse(false, "-f", "-v"));
        // Without stopping, an unknown long option throws.
        assertThrows(UnrecognizedOptionException.class, () -> parse(false, "-v", "--quiet"));
    }

    @Test
    public void propertiesGiveDefaults() {
        // "no" must leave flag a unset and not take the group, so b from the same group can still
        // be set; "TRUE" and "1" set flags, and f takes the text.
        Properties props = new Properties() {
            @Override
            public Enumeration<?> propertyNames() { // a fixed order
                return Collections.enumeration(Arrays.asList("a", "v", "b", "f"));
            }
        };
        props.setProperty("a", "no");
        props.setProperty("v", "TRUE");
        props.setProperty("b", "1");
        props.setProperty("f", "p.txt");

        CommandLine line = parser.parse(options(false, false), new String[0], props, false);
        assertFalse(line.hasOption("a"));
        assertTrue(line.hasOption("v"));
        assertTrue(line.hasOption("b"));
        assertEquals("p.txt", line.getOptionValue("f"));

        line = parser.parse(options(false, false), new String[] {"-f", "given"}, props, false);
        // A value on the command line wins over the property.
        assertEquals("given", line.getOptionValue("f"));
    }
}
