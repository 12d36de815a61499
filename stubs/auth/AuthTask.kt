// Stand-in for the policy SDK's real-name authentication task (not served by any registry): the
// constructor that PolicyManager calls; there is no authentication server.
package auth

import android.content.Context

class AuthTask(val context: Context)
