/*
 * Stand-in for the Umeng community SDK's AESException (com.umeng.comm.core.nets.uitls.AESException): a failed
 * encryption, with its code.
 */
package com.umeng.comm.core.nets.uitls;

public class AESException extends Exception {

    public AESException(int code) {
        super("AES error " + code);
    }
}
