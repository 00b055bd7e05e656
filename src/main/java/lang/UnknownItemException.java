package lang;

/** Thrown when a value matches none of the cases a switch knows; kotlin's no-branch error. */
public class UnknownItemException extends kotlin.NoWhenBranchMatchedException {
}
