/*
 * Parse error for an unrecognized option token, which the second constructor also keeps in a
 * field.
 */
package cli;

public class UnrecognizedOptionException extends ParseException {
    private String option;

    public UnrecognizedOptionException( String message )
    {
        super(message);
    }

    public UnrecognizedOptionException( String message, String option )
    {
        this(message);
        this.option = option;
    }
}
