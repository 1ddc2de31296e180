package com.cyvazo.sdk.smartlook.util;

/**
 * Holds the current session and the referrer that every upload of it carries.
 */
public final class SessionState {

    /**
     * Volatile, because setup writes it while the recorder and uploads read it from other threads.
     */
    private static volatile Session session;
    private static volatile String referrer;
    private static volatile String source;

    private SessionState() {
    }

    /**
     * Both are replaced together. Every upload after this carries them.
     */
    public static void setReferrer(String referrerUrl, String referrerSource) {
        referrer = referrerUrl;
        source = referrerSource;
    }

    /**
     * @return the current session, or null before setup
     */
    public static Session getSession() {
        return session;
    }

    public static void setSession(Session current) {
        session = current;
    }

    public static String getReferrer() {
        return referrer;
    }

    public static String getSource() {
        return source;
    }
}
