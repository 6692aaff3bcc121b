/*
 * Immutable holder for one name string, set at construction.
 */
package app.measurement;

final class NameHolder {
	final String name;

	public NameHolder(String name) {
		this.name = name;
	}

}
