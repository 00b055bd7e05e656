package interruptions;

/** The input was taken away (e.g. a call started). */
public final class PauseAction implements InstallationResponse {
    public static final PauseAction INSTANCE = new PauseAction();

    private PauseAction() {
    }
}
