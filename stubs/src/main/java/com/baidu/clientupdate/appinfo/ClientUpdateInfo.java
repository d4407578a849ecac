// Stand-in for the client-update SDK's parsed update package description.
package com.baidu.clientupdate.appinfo;

public class ClientUpdateInfo {
}
