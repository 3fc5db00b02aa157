/*
 * Empty subclass of God that declares no fields or methods of its own.
 */
package com.tellenix.bean;

public class BaseDataMode extends God {
}
