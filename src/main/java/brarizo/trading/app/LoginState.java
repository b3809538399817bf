package brarizo.trading.app;

import java.util.HashSet;
import java.util.Set;

/**
 * The trading session's state: status 0 logged on, 1 logged off, 3 closed by the host (signed in
 * elsewhere); the PIN, verified once per session, unlocks every PIN-protected key; an action is
 * granted when the user holds that right and the PIN is verified.
 */
public class LoginState {
    public interface PinState {
        boolean isVerified();
    }

    public interface Access {
        boolean isGranted();
    }

    volatile int status = 1;
    volatile boolean pinVerified;
    final Set<String> rights = new HashSet<>();

    public int getStatus() {
        return status;
    }

    public PinState getPinState(Object key) {
        return () -> status == 0 && pinVerified;
    }

    public Access getAccess(Object action) {
        return () -> status == 0 && pinVerified && rights.contains(action);
    }

    synchronized void loggedOn(Set<String> userRights) {
        rights.clear();
        rights.addAll(userRights);
        pinVerified = false;
        status = 0;
    }

    synchronized void loggedOff(int newStatus) {
        rights.clear();
        pinVerified = false;
        status = newStatus;
    }
}
