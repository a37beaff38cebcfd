// Part of the backend stand-in (see StubServer): a group of paths that registers its handlers.
package stubserver;

public interface Area {
    void register(StubServer server);

    /** Called with the state each time it is (re)loaded from the seed, e.g. to turn relative times into times. */
    default void seeded(com.google.gson.JsonObject db) {
    }
}
