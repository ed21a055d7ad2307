// Stands in for Google sign-in (the account chooser and Google's token service), which needs Google
// Play services: it answers the sign-in intent as if the user picked a Google account and allowed Drive.
package com.obvevio.bajeti.stubs

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent

/** A plain sign-in: the account goes on the device with a token that [drive] accepts. */
class GoogleSignInStub(private val context: Context, private val drive: DriveStub) {

    /**
     * Does what choosing [email] in the sign-in screen does, and returns the result intent the
     * screen hands back to the app.
     */
    fun signIn(email: String): Intent {
        val account = Account(email, ACCOUNT_TYPE)
        val accounts = AccountManager.get(context)
        accounts.addAccountExplicitly(account, null, null)
        accounts.setAuthToken(account, DRIVE_APPDATA, drive.issueToken(email))
        // The result holds only the account name and type, whereas Google's sign-in result also
        // carries the signed-in account and a status.
        return Intent()
            .putExtra(AccountManager.KEY_ACCOUNT_NAME, email)
            .putExtra(AccountManager.KEY_ACCOUNT_TYPE, ACCOUNT_TYPE)
    }

    private companion object {
        const val ACCOUNT_TYPE = "com.google"
        /** Google's auth-token type for the Drive appDataFolder. */
        const val DRIVE_APPDATA = "oauth2:https://www.googleapis.com/auth/drive.appdata"
    }
}
