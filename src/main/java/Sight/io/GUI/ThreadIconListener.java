package Sight.io.GUI;

/**
 * Receives the status messages of agent threads (from Pind) and tells which label shows a thread.
 */
public abstract class ThreadIconListener {
    public ThreadIconListener() {
    }
    /**
     * Shows a status: first text, icon number (one of Pind's constants), second text.
     */
    public abstract void Net(String message_a, int icon, String message_b);
    /**
     * Answers the label that shows the state of the given thread.
     */
    public abstract ThreadInfoLabel getThreadLabel(Thread t);
}
