package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Web socket rooms of the stand-in server: a route made by {@link #route} upgrades the request to a
 * web socket and joins it to the room its area names (e.g. "live/5001"), so that clients of
 * several paths can share one room. What a client sends goes to the area's {@link Handler}, which
 * answers, relays to the room and keeps the room's history. Tests and endpoints reach a room with
 * {@link #room} to send into it and read what was sent. The rooms are dropped on the server's reset.
 * A handler runs with the server's data locked, as an endpoint does.
 */
public final class SocketRooms {

    /** What an area does with the clients and messages of its rooms. */
    public interface Handler {
        /** A client sent a text frame. */
        void message(Room room, Client from, String text);

        /** A client's socket opened. */
        default void joined(Room room, Client client) {
        }

        /** A client's socket closed or failed. */
        default void left(Room room, Client client) {
        }
    }

    /** Relays every text to the other clients of the room. */
    public static final Handler RELAY = (room, from, text) -> room.sendExcept(from, text);

    private static final Map<String, Room> ROOMS = new ConcurrentHashMap<>();

    private SocketRooms() {
    }

    /** A route that joins each socket to the room of its kind and the last part of its path (e.g. "live/5001"). */
    public static StandInServer.Route route(String kind, Handler handler) {
        return x -> {
            String path = x.request.path;
            Room room = room(kind + "/" + path.substring(path.lastIndexOf('/') + 1));
            Client client = new Client(room, handler, x);
            return new MockResponse().withWebSocketUpgrade(client.listener);
        };
    }

    /** The room of this name (made when it has none yet). */
    public static Room room(String name) {
        return ROOMS.computeIfAbsent(name, Room::new);
    }

    /** The rooms there are now. */
    public static List<Room> rooms() {
        return new ArrayList<>(ROOMS.values());
    }

    /** Drops all rooms (clients still connected stay with their dropped room). */
    static void clear() {
        ROOMS.clear();
    }

    /** A room: its clients, what they sent and the history its handler keeps. */
    public static final class Room {
        public final String name;
        private final List<Client> clients = new CopyOnWriteArrayList<>();
        private final List<String> sent = new CopyOnWriteArrayList<>();
        private final List<String> history = new CopyOnWriteArrayList<>();

        Room(String name) {
            this.name = name;
        }

        /** The part of the name after its kind: the last part of its sockets' path (e.g. "5001"). */
        public String key() {
            return name.substring(name.indexOf('/') + 1);
        }

        /** The clients whose sockets are open. */
        public List<Client> clients() {
            return new ArrayList<>(clients);
        }

        /** Every text the clients sent into the room, in order. */
        public List<String> sent() {
            return new ArrayList<>(sent);
        }

        /** The texts the handler kept (e.g. the chat messages a client may ask for again). */
        public List<String> history() {
            return new ArrayList<>(history);
        }

        public void keep(String text) {
            history.add(text);
        }

        /** Sends text to every client of the room. */
        public void send(String text) {
            sendExcept(null, text);
        }

        /** Sends a student's frame to the room's teachers with the student's uid, so that they see who sent it. */
        public void sendToTeachers(JsonObject frame, int uid, Predicate<Client> teacher) {
            frame.addProperty("uid", uid);
            for (Client c : clients) {
                if (teacher.test(c)) {
                    c.send(frame.toString());
                }
            }
        }

        /** Sends text to every client of the room but one. */
        public void sendExcept(Client except, String text) {
            for (Client c : clients) {
                if (c != except) {
                    c.send(text);
                }
            }
        }

        @Override
        public String toString() {
            return "room " + name + " " + clients;
        }
    }

    /** One socket of a room, with the request it came with and what the area stores about it. */
    public static final class Client {
        public final Room room;
        /** The request's path, e.g. "/api/webchat/student/5001". */
        public final String path;
        public final Map<String, String> params;
        /** What the area keeps about this client (e.g. its user after a login frame). */
        public final Map<String, Object> state = new ConcurrentHashMap<>();
        private final Store store;
        private final List<String> received = new CopyOnWriteArrayList<>();
        private volatile WebSocket socket;
        private volatile long joined;
        final WebSocketListener listener;

        Client(Room room, Handler handler, Exchange x) {
            this.room = room;
            this.path = x.request.path;
            this.params = x.request.params;
            this.store = x.store;
            listener = new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    joined = System.currentTimeMillis();
                    socket = webSocket;
                    room.clients.add(Client.this);
                    synchronized (store) {
                        handler.joined(room, Client.this);
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    room.sent.add(text);
                    synchronized (store) {
                        handler.message(room, Client.this, text);
                    }
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    webSocket.close(code, null);
                    leave();
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    leave();
                }

                private void leave() {
                    if (room.clients.remove(Client.this)) {
                        synchronized (store) {
                            handler.left(room, Client.this);
                        }
                    }
                }
            };
        }

        /** The data of the server this client is on. */
        public Store store() {
            return store;
        }

        /** Of the chat messages kept (each with its "timestamp"), those said before this client joined: its history. */
        public JsonArray history(JsonArray kept) {
            JsonArray before = new JsonArray();
            for (JsonElement m : kept) {
                if (Store.time(m.getAsJsonObject(), "timestamp") < joined) {
                    before.add(m);
                }
            }
            return before;
        }

        /** Sends text to this client. */
        public void send(String text) {
            WebSocket s = socket;
            if (s != null && s.send(text)) {
                received.add(text);
            }
        }

        /** Every text sent to this client, in order. */
        public List<String> received() {
            return new ArrayList<>(received);
        }

        /** Closes this client's socket. */
        public void close(int code, String reason) {
            WebSocket s = socket;
            if (s != null) {
                s.close(code, reason);
            }
        }

        @Override
        public String toString() {
            return path + state;
        }
    }
}
