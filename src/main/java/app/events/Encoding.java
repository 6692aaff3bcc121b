package app.events;

/** An encoding identified by its name. */
public final class Encoding {
  private final String name;

  private Encoding(String name) {
    if (name == null)
      throw new NullPointerException("name is null");
    this.name = name;
  }

  /** Create an Encoding using the given name.
   * @throws NullPointerException if {@code name} is null
   */
  public static Encoding of(String name) {
    return new Encoding(name);
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Encoding)) {
      return false;
    }
    return name.equals(((Encoding) o).name);
  }

  /** Returns the name of the encoding. */
  public String getName() {
    return name;
  }

  @Override public int hashCode() {
    // Depends on name alone, so two Encodings that are equal by name always hash alike.
    return name.hashCode() ^ 1000003;
  }

  @Override public String toString() {
    return "Encoding{name=\"" + name + "\"}";
  }

}
