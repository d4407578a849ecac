package com.baidu.sapi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountNotLoggedInTest {

    @Test
    public void accountEntryReportsNotLoggedIn() {
        SapiAccountManager manager = SapiAccountManager.getInstance();
        assertFalse(manager.isLogin());
        assertNull(manager.getSession());

        final List<String> calls = new ArrayList<String>();
        manager.getAccountService().getUserInfo(new GetUserInfoCallback() {
            public void onStart() {
                calls.add("start");
            }

            public void onSuccess(GetUserInfoResult result) {
                calls.add("success");
            }

            public void onFailure(GetUserInfoResult result) {
                calls.add("failure");
            }

            public void onBdussExpired(GetUserInfoResult result) {
                calls.add("expired " + result.getResultCode() + " " + result.getResultMsg());
            }

            public void onFinish() {
                calls.add("finish");
            }
        }, "stale-bduss");

        List<String> expected = new ArrayList<String>();
        expected.add("start");
        expected.add("expired " + SapiResult.ERROR_CODE_NOT_LOGIN + " not logged in");
        expected.add("finish");
        assertEquals(expected, calls);
    }
}
