package auth;

/**
 * Defines abstract credentials.
 */
public interface Credentials {
	
	/**
	 * Implementations must supply both an identifier and a token.
	 */
	String getId();
	String getToken();

}
