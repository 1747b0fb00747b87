package com.zaldarel.android;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): runs the program in its host, Robolectric, from the manifest's
 * launcher with the manifest's Application and the stand-in server, and prints the screen reached
 * and the texts it shows. Not a test: surefire runs it only when named with -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    private final Host host = new Host();

    @BeforeClass
    public static void startServer() {
        Host.startServer();
    }

    @Test
    public void start() {
        System.out.println("stand-in server: https://" + host.server.host());
        host.launch();
        host.settle();
        System.out.println("screen: " + (host.current() == null ? "none (the program closed)"
                : host.current().getClass().getName()));
        for (String text : host.texts()) {
            System.out.println("  | " + text);
        }
    }

    @After
    public void close() {
        host.close();
    }
}
