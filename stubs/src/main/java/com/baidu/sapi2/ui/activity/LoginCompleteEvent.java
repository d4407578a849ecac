// Stand-in for the account SDK's "sign-in page closed" event.
package com.baidu.sapi2.ui.activity;

public class LoginCompleteEvent {
}
