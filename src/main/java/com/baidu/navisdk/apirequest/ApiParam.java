/*
 * Bundles a request's positional arguments with optional names of the calling module and api, all
 * kept in public fields.
 */
package com.baidu.navisdk.apirequest;

import java.util.Arrays;

public class ApiParam {

    private static final String TAG = "b";

    public String fromModule;
    public String fromApiName;
    public Object[] args;

    public ApiParam(Object... args) {
        this.args = args;
    }

    public ApiParam(String fromModule, String fromApiName, Object... args) {
        this.fromModule = fromModule;
        this.fromApiName = fromApiName;
        this.args = args;
    }

    /**
     * A null array and a zero-length one both count as empty; for example, new ApiParam() with no
     * varargs is empty.
     */
    public boolean isEmpty() {
        return args == null || args.length == 0;
    }

    @Override
    public String toString() {
        return "ApiParam{" +
                "fromModule=" + fromModule +
                ", fromApiName='" + fromApiName +
                ", args=" + Arrays.toString(args) +
                "}";
    }
}
