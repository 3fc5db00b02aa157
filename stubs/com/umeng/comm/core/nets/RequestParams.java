/*
 * Stand-in for the Umeng community SDK's RequestParams (com.umeng.comm.core.nets.RequestParams): the body
 * parameters and file parts of a request, as the tree's UrlConnectionClient writes them.
 */
package com.umeng.comm.core.nets;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

    /** a file part: its name and bytes */
    public static class FilePair {
        public String mFileName;
        public byte[] mBinaryData;

        public FilePair(String fileName, byte[] binaryData) {
            mFileName = fileName;
            mBinaryData = binaryData;
        }
    }

    private final Map<String, Object> bodyParams = new LinkedHashMap<String, Object>();
    private final List<FilePair> fileParams = new ArrayList<FilePair>();

    public Map<String, Object> getBodyParams() {
        return bodyParams;
    }

    public List<FilePair> getFileParams() {
        return fileParams;
    }
}
