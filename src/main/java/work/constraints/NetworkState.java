/*
 * An immutable snapshot of five network flags: connected, validated, metered, not roaming and
 * blocked. Two snapshots are equal only when all five flags match, so a new snapshot can be
 * compared by value with an earlier one.
 */
package work.constraints;

public final class NetworkState {

  public final boolean isConnected;

  public final boolean isValidated;

  public final boolean isMetered;

  public final boolean isNotRoaming;

  public final boolean isBlocked;

  public NetworkState(
    boolean isConnected,
    boolean isValidated,
    boolean isMetered,
    boolean isNotRoaming,
    boolean isBlocked
  ) {
    this.isConnected = isConnected;
    this.isValidated = isValidated;
    this.isMetered = isMetered;
    this.isNotRoaming = isNotRoaming;
    this.isBlocked = isBlocked;
  }
  
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof NetworkState)) {
      return false;
    }

    final NetworkState networkStateOther = (NetworkState) o;

    if (isConnected != networkStateOther.isConnected) {
      return false;
    }

    if (isValidated != networkStateOther.isValidated) {
      return false;
    }

    if (isMetered != networkStateOther.isMetered) {
      return false;
    }

    if (isNotRoaming != networkStateOther.isNotRoaming) {
      return false;
    }

    if (isBlocked != networkStateOther.isBlocked) {
      return false;
    }

    return true;
  }

  @Override
  public final int hashCode() {
    // Folds the flags in the same order as equals, multiplying by 31 at each step, so equal
    // snapshots hash alike. Boolean.hashCode gives 1231 for true and 1237 for false, so an
    // all-true snapshot starts from 1231 and each later flag adds its own value after the
    // multiply.
    int result = Boolean.hashCode(isConnected);
    result = result * 31 + Boolean.hashCode(isValidated);
    result = result * 31 + Boolean.hashCode(isMetered);
    result = result * 31 + Boolean.hashCode(isNotRoaming);
    result = result * 31 + Boolean.hashCode(isBlocked);
    return result;
  }

  @Override
  public final String toString() {
    return "NetworkState(isConnected="
    + isConnected
    + ", isValidated="
    + isValidated
    + ", isMetered="
    + isMetered
    + ", isNotRoaming="
    + isNotRoaming
    + ", isBlocked="
    + isBlocked
    + ")";
  }
}
