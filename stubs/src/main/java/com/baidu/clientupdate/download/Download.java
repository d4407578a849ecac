// Stand-in for the client-update SDK's download record, sent in its status broadcasts.
package com.baidu.clientupdate.download;

import java.io.Serializable;

public class Download implements Serializable {
    public long mId;
    public String mFileName;
    private DownloadState state;

    public DownloadState getState() {
        return state;
    }

    @Override
    public String toString() {
        return "Download{id=" + mId + ", file=" + mFileName + ", state=" + state + '}';
    }
}
