/*
 * Root of the JSON value types: each keeps the characters of its token and writes itself out
 * through the two abstract methods.
 */
package json;

/** A JSON value, made from the token text it was read from.
 */
public abstract class JsonValue
{
	/**
	 * Holds the array reference it was given; JsonNode treats null as no name.
	 */
	protected final char[] tokenString;

	protected JsonValue(char[] tokenString) { this.tokenString = tokenString; }

	/** Return this value as JSON. */
	protected abstract String toJSON();

	/** Return this value as formatted JSON, starting at the given indentation. */
	protected abstract String toFormattedJSON(int indentation, int lineBreakSize);
}
