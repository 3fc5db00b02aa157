/*
 * Keeps only the port passed to the constructor; the socket field is not assigned anywhere in this
 * class.
 */
package com.tellenix.sync;

import java.net.Socket;

/**
 * 连接功能已屏蔽，run 不做任何事
 */
@Deprecated
public class PortSocketTask implements Runnable{

    private int port;
    private Socket socket;

    public PortSocketTask(int port){
        this.port = port;
    }

    @Override
    public void run() {
    }

}
