/*
 * Stand-in for the Umeng community SDK's DiskLruCache (com.umeng.comm.core.imageloader.cache.DiskLruCache): image
 * files in one folder, one per key; an entry is written through an Editor and appears only when committed.
 */
package com.umeng.comm.core.imageloader.cache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

public final class DiskLruCache {

    private final File directory;
    private final Set<String> editing = new HashSet<String>();

    DiskLruCache(File directory) {
        this.directory = directory;
        directory.mkdirs();
    }

    /** the committed file of a key (it may not exist) */
    File getFile(String key) {
        return new File(directory, key);
    }

    /** An editor for the key, or null while another edit of it is open. */
    public synchronized Editor edit(String key) {
        return editing.add(key) ? new Editor(key) : null;
    }

    /** Entries are written in place on commit: nothing is left to write. */
    public void flush() throws IOException {
    }

    private synchronized void done(String key) {
        editing.remove(key);
    }

    public final class Editor {
        private final String key;
        private final File temp;

        Editor(String key) {
            this.key = key;
            this.temp = new File(directory, key + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws FileNotFoundException {
            return new FileOutputStream(temp);
        }

        public void commit() throws IOException {
            try {
                if (!temp.renameTo(getFile(key))) {
                    throw new IOException("cannot commit " + key);
                }
            } finally {
                done(key);
            }
        }

        public void abort() {
            temp.delete();
            done(key);
        }
    }
}
