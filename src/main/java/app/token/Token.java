/*
 * Wraps a string and bases equality, hash code and toString on it alone, so two tokens holding
 * equal strings are equal and hash alike.
 */
package app.token;

import com.google.android.gms.common.internal.Objects;

public class Token {
    private String token;

    public Token(String token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false for null and for non-Token objects. Subclasses still compare by their
        // string.
        if (!(obj instanceof Token)) {
            return false;
        }

        Token other = (Token) obj;

        return Objects.equal(
                this.token,
                other.token
        );
    }

    public String getToken() {
        return token;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.token);
    }

    @Override
    public String toString() {
        return Objects
                .toStringHelper(this)
                .add("token", token)
                .toString();
    }
}
