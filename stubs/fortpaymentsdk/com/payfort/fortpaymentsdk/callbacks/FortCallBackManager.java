// Stand-in for the fort payment SDK's callbacks.FortCallBackManager (the SDK is served by no
// registry here; the in-tree FortCallback implements this): hands activity results on to the
// registered payment callbacks.
package com.payfort.fortpaymentsdk.callbacks;

import android.content.Intent;

public interface FortCallBackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
