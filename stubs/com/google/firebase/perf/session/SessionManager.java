// Stand-in for the Firebase Performance SDK's SessionManager: holds the current perf session and
// the app context.
package com.google.firebase.perf.session;

import android.content.Context;

import java.util.UUID;

import unnamed.SessionInfo;
import unnamed.TaskRunner;

public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    public volatile SessionInfo session;
    public volatile Context context;

    public static SessionManager getInstance() {
        return instance;
    }

    /** Starts a new session with this context. */
    public void setApplicationContext(Context context) {
        SessionInfo session = new SessionInfo(UUID.randomUUID().toString().replace("-", ""));
        new TaskRunner(this, context, session, 12).run();
    }

    public static void b(SessionManager manager, Context context, SessionInfo session) {
        manager.context = context;
        manager.session = session;
    }
}
