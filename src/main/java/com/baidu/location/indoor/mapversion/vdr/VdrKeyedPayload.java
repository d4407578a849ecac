/*
 * Pairs a name and flag with a key derived from the name at construction. encode renders them as
 * key,name,status, with status 1 or 0; the payload is held separately and never encoded.
 */
package com.baidu.location.indoor.mapversion.vdr;

public class VdrKeyedPayload {
    private String key;
    private String name;
    private boolean flag;
    private String payload;

    public VdrKeyedPayload(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
        this.key = VdrKeyGenerator.generate(name);
    }

    public String encode() {
        int status = this.flag ? 1 : 0;
        StringBuffer sb = new StringBuffer().append(this.key).append(",").append(this.name)
                .append(",").append(status);
        return sb.toString();
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return this.payload;
    }
}
