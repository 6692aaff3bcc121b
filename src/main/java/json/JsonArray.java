package json;

import java.util.ArrayList;

/** Array of JSON values.
 * @see JsonValue
 */
public class JsonArray extends JsonNode
{
	public JsonArray(char[] tokenString) { super(tokenString); }
	public static JsonValue allocate(char[] tokenString) { return new JsonArray(tokenString); }
	
		/** Return this array as formatted JSON.
		 * @param indentation The indentation level.
		 * @param lineBreakSize The number of nesting levels that are always printed over several lines.
		 * Below that depth, an array that fits within the line-length limit is printed on a single line;
		 * otherwise, it is printed over several lines--one line per element.
		 * @return The JSON string.
		 */
	@Override
	protected String toFormattedJSON(int indentation, int lineBreakSize)
	{
		StringBuilder str = new StringBuilder();
		String thisJSON = toJSON();
		// The compact form is built first to measure its length. Multi-line output is forced while
		// lineBreakSize is positive or the line would exceed maxLineLength.
		if (lineBreakSize > 0  ||  thisJSON.length() + indentation >= maxLineLength)
		{
			str.append(prefix() + "[\n");
			boolean isFirst = true;
			for (JsonValue v : (ArrayList<JsonValue>) elements)
			{
				if (isFirst)
					isFirst = false;
				else
					str.append(",\n");
				indent(str, indentSize + indentation);
				// Children get one less lineBreakSize. With 1, this array breaks over lines, and
				// short nested arrays stay on one line.
				str.append(v.toFormattedJSON(indentSize + indentation, lineBreakSize-1));
			}
			str.append( '\n' );
			// The closing bracket aligns with this array's own indentation, not the elements.
			indent(str, indentation);
			str.append(']');
		}
		else
			str.append( thisJSON );
		return str.toString();
	}
	
	/** Return this array as JSON.
	 * @return The JSON string.
	 */
	@Override
	protected String toJSON()
	{
		// Elements are separated by ", " and nothing else.
		StringBuilder str = new StringBuilder( prefix() + "[" );
		boolean isFirst = true;
		for (int i=0; i<elements.size(); i++)
		{
			if (isFirst)
				isFirst = false;
			else
				str.append(", ");
			JsonValue v = (JsonValue) elements.get(i);
			str.append(v.toJSON());
		}
		str.append("]");
		return str.toString();
	}
	
	
}
