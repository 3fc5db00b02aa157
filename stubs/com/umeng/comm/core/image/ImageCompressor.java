/*
 * Stand-in for the Umeng community SDK's ImageCompressor (com.umeng.comm.core.image.ImageCompressor): turns an
 * image file into the bytes to upload (the tree's DefaultImageCompressor implements it).
 */
package com.umeng.comm.core.image;

public interface ImageCompressor {

    byte[] compress(String path);
}
