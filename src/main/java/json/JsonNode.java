/*
 * Base for JSON containers. Children are kept in elements in the order they are added, and
 * subclasses use indent and prefix when writing themselves out.
 */
package json;

import java.util.ArrayList;

/** A JSON value that holds other values; its token string, if any, is its member name.
 */
public abstract class JsonNode extends JsonValue
{
	/**
	 * Static, so changing either value changes the formatting of every node.
	 */
	protected static int indentSize = 2;
	protected static int maxLineLength = 80;

	protected final ArrayList<JsonValue> elements = new ArrayList<JsonValue>();

	protected JsonNode(char[] tokenString) { super(tokenString); }

	/** Append the given number of spaces. */
	protected static void indent(StringBuilder str, int indentation)
	{
		for (int i=0; i<indentation; i++)
			str.append(' ');
	}

	/** The member name as written before the value ("name": ), or "" for an unnamed value. */
	protected String prefix()
	{
		// A null and an empty token string both mean the value has no name.
		if (tokenString == null  ||  tokenString.length == 0)
			return "";
		return "\"" + new String(tokenString) + "\": ";
	}
}
