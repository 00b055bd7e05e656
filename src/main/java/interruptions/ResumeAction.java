package interruptions;

/** The input came back after an interruption. */
public final class ResumeAction implements InstallationResponse {
    public static final ResumeAction INSTANCE = new ResumeAction();

    private ResumeAction() {
    }
}
