/*
 * A listener told which TransitionController it came from when a transition ends.
 */
package transitions;

public interface TransitionCallbacks {
    void onTransitionEnd(TransitionController controller);
}
