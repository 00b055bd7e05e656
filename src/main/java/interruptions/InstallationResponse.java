package interruptions;

/** An audio interruption reported to the recorder: PauseAction or ResumeAction. */
public interface InstallationResponse {
}
