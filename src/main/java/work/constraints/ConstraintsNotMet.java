/*
 * Holds an int reason explaining why constraints are unmet. Equality, hashing and text all use
 * that reason alone, so two instances with the same reason compare equal and hash alike.
 */
package work.constraints;

public final class ConstraintsNotMet extends ConstraintState {

  public final int reason;

  public ConstraintsNotMet(int reason) {
    this.reason = reason;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ConstraintsNotMet)) {
      return false;
    }
    
    final ConstraintsNotMet constraintsNotMetOther = (ConstraintsNotMet) o;

    return reason == constraintsNotMetOther.reason;
  }

  @Override
  public final int hashCode() {
    return Integer.hashCode(reason);
  }

  @Override
  public final String toString() {
    return "ConstraintsNotMet(reason=" + reason + ")";
  }
}
