package server;

import java.util.Map;

/** Stand-in server endpoints of the shop and paid courses: goods, cart, orders, group buying, bargaining. */
final class ShopApi {

    private ShopApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
    }
}
