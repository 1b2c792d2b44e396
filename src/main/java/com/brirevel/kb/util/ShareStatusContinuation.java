/*
 * Reads the previous task's boolean result, treating null the same as false, stores it in
 * CloudInputUtils' static flag and passes it on.
 */
package com.brirevel.kb.util;

import bolts.Continuation;
import bolts.Task;

import com.brirevel.kb.cloudinput.CloudInputUtils;

/** Second step (UI thread): the running keyboard's cloud input follows the new share status. */
public final class ShareStatusContinuation implements Continuation<Boolean, Boolean> {

    @Override
    public Boolean then(Task<Boolean> task) {
        boolean enabled = Boolean.TRUE.equals(task.getResult());
        CloudInputUtils.shareStatusEnabled = enabled;
        return enabled;
    }
}
