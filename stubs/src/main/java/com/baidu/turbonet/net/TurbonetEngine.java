// Stand-in for the turbonet network SDK's engine; callers reach its methods only through reflection.
package com.baidu.turbonet.net;

public class TurbonetEngine {
    public static class Builder {
    }
}
