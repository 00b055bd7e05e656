package push

/** Where a push registration entry came from. */
class RegistrationSource
