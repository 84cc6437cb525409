/*
 * Called once the user's consent is stored or already present.
 */
package com.zenvovel.asdk.privacy;

public interface PrivacyCallback {

    void onAgree();

}
