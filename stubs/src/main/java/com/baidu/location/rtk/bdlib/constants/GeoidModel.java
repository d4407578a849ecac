// Stand-in for the RTK engine's geoid model choice.
package com.baidu.location.rtk.bdlib.constants;

public enum GeoidModel {
    EMBEDDED
}
