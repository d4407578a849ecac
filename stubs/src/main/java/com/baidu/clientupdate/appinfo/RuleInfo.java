// Stand-in for the client-update SDK's update rule.
package com.baidu.clientupdate.appinfo;

public class RuleInfo {
}
