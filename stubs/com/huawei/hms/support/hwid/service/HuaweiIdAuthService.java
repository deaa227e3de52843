// Stand-in for HMS account's sign-in service: silent sign-in answers with this device's account.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.UUID;

public class HuaweiIdAuthService {
    private static final String ACCOUNT = "hw_" + UUID.randomUUID().toString().substring(0, 8);

    /**
     * Always succeeds here; HMS fails it for a user never signed in.
     */
    public Task<AuthHuaweiId> silentSignIn() {
        Log.i("Stub", "HMS silentSignIn as " + ACCOUNT);
        return Task.forResult(new AuthHuaweiId(ACCOUNT));
    }

    public Intent getSignInIntent() {
        Log.i("Stub", "HMS getSignInIntent");
        return new Intent("com.huawei.hms.account.signIn");
    }
}
