/*
 * A process-wide singleton that rolls sessions lazily, with no timer. A new Session is made only
 * when getSession is called after the maximum period has passed, and listeners hear of it from
 * that caller's thread.
 */
package com.huawei.agconnect.apms.util;

import com.huawei.agconnect.apms.collect.CollectConfiguration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Holds the current session. A session older than the configured maximum period rolls over to a
 * new one, of which every listener is told.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private final List<SessionListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Read once from CollectConfiguration as minutes; for example, 30 becomes 1,800,000 ms.
     */
    private final long maxSessionPeriodMillis = TimeUnit.MINUTES.toMillis(new CollectConfiguration().getMaxSessionPeriod());

    private Session session = new Session();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        Session newSession;
        synchronized (this) {
            // Strictly less than, so a session exactly at the maximum age is replaced.
            if (System.currentTimeMillis() - session.getStartTime() < maxSessionPeriodMillis) {
                return session;
            }
            session = new Session();
            newSession = session;
        }
        // Listeners run outside the lock, so a slow one doesn't block other callers. The
        // copy-on-write list lets listeners be added or removed meanwhile.
        for (SessionListener listener : listeners) {
            listener.addNewSession(newSession);
        }
        return newSession;
    }

    public void addSessionListener(SessionListener listener) {
        listeners.add(listener);
    }

    public void removeSessionListener(SessionListener listener) {
        listeners.remove(listener);
    }
}
