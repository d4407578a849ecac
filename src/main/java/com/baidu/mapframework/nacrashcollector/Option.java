/*
 * Holds the string values an uploader sends with each file; each setter stores one field and
 * returns the same instance so calls chain, and an unset field stays null.
 */
package com.baidu.mapframework.nacrashcollector;

public class Option {
    public String os;
    public String pd;
    public String mb;
    public String sdk;
    public String version;

    public Option mb(String mb) {
        this.mb = mb;
        return this;
    }

    public Option os(String os) {
        this.os = os;
        return this;
    }

    public Option product(String product) {
        this.pd = product;
        return this;
    }

    public Option sdk(String sdk) {
        this.sdk = sdk;
        return this;
    }

    public Option version(String version) {
        this.version = version;
        return this;
    }
}
