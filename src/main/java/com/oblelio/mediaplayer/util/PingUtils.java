/*
 * Sends one ping to a host by running the system ping command, blocking until it exits, reading
 * its output and logging the call. Failures to start the command and interrupted waits are printed
 * rather than thrown.
 */
package com.oblelio.mediaplayer.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PingUtils {
    public static final String HOST = "bokecc.com";

    public static void ping(String host) {
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            // -c 1 sends one packet, -i 0.2 sets the interval and -W 1 waits at most one second
            // for a reply.
            String command = "ping -c 1 -i 0.2 -W 1 " + host;
            MediaLog.info("ping", "ping " + host);
            process = runtime.exec(command);
            process.waitFor();

            InputStream inputStream = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer outStringBuffer = new StringBuffer();
            String temp = null;
            while ((temp = reader.readLine()) != null) {
                outStringBuffer.append(temp);
            }
            MediaLog.info("ping", "ping " + process.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }


    }
}
