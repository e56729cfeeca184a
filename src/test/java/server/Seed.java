package server;

import com.google.gson.JsonObject;

/** For the tests only: the stand-in's data as it serves it, to change before a screen asks for it. */
public final class Seed {

    private Seed() {
    }

    public static JsonObject of(StandInServer server) {
        return server.seed;
    }
}
