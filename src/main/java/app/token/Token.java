package app.token;

import app.common.ObjectHelper;

/**
 * Value object whose identity is its token string alone.
 */
public class Token {
    private String token;

    public Token(String token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without touching
        // other.token.
        if (!(obj instanceof Token)) {
            return false;
        }

        Token other = (Token) obj;

        return ObjectHelper.equal(
                this.token,
                other.token
        );
    }

    public String getToken() {
        return token;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field equals compares, so equal tokens always hash alike.
        return ObjectHelper.hashCode(this.token);
    }

    @Override
    public String toString() {
        return ObjectHelper
                .toStringHelper(this)
                .add("token", token)
                .toString();
    }
}
