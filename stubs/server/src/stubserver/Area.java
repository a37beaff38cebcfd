// Part of the backend stand-in (see StubServer): a group of paths that registers its handlers.
package stubserver;

public interface Area {
    void register(StubServer server);
}
