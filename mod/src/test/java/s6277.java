/** Test stand-in for the Chunky probe DhChunkyWaitMixin loads by the name the placeholder table gives it (s6277):
 *  its static s1102 throws while Chunky is loading. */
public class s6277 {
    /**
     * This static switch is shared: while it is true, every s1102 call throws
     * IllegalStateException, and it stays set across tests until it is set back to false.
     */
    public static boolean loading;

    public static void s1102() {
        if (loading)
            throw new IllegalStateException("loading");
    }
}
