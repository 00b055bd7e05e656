package holders;

/** Starts works on its processor. */
public final class ProcessorHolder {
    public final Object processor;

    public ProcessorHolder(workimpl.Processor processor) {
        this.processor = processor;
    }
}
