// Stand-in for Fast Android Networking's com.androidnetworking.model.Progress (the library is not
// served): bytes moved so far and the total, carried from a transfer to the main thread.
package com.androidnetworking.model;

import java.io.Serializable;

public class Progress implements Serializable {

    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
