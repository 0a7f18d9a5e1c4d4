package unnamed;

/**
 * Contract for a listener with level, reset, close and flush operations.
 */
public interface InputListener {

    void setLevel(int level);

    void reset();

    void close();

    void flush();

    /**
     * The text changed; the same as setLevel.
     */
    default void onChanged(int guard) {
        setLevel(guard);
    }

}
