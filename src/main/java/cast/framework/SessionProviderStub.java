/*
 * Dispatches ISessionProvider transactions by code to the wrapped SessionProvider: 1 reads a
 * string and returns the created session's wrapper, 2 reports isAvailable as 1 or 0, 3 returns the
 * applicationId, and 4 writes a fixed int. Each handled code writes the no-exception header before
 * its value and returns true; any other code returns false and leaves the reply untouched.
 */
package cast.framework;

import android.os.Parcel;

import com.google.android.gms.internal.cast.m_2;
import com.google.android.gms.internal.cast.n_2;

import wrapper.ObjectWrapper;

/**
 * Binder stub that answers ISessionProvider calls on behalf of a {@link SessionProvider}.
 */
public final class SessionProviderStub extends m_2 {
    public final SessionProvider sessionProvider;

    public SessionProviderStub(SessionProvider sessionProvider) {
        super("com.google.android.gms.cast.framework.ISessionProvider");
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final boolean d1(int i, Parcel parcel, Parcel parcel2) {
        SessionProvider sessionProvider = this.sessionProvider;
        if (i == 1) {
            String readString = parcel.readString();
            n_2.b(parcel);
            Session session = sessionProvider.createSession(readString);
            // A null session from createSession is answered with a null wrapper instead of
            // failing.
            ObjectWrapper wrapper = session == null ? null : session.getWrapper();
            parcel2.writeNoException();
            n_2.e(parcel2, wrapper);
            return true;
        } else if (i == 2) {
            boolean isAvailable = sessionProvider.isAvailable();
            parcel2.writeNoException();
            int flag = n_2.a;
            parcel2.writeInt(isAvailable ? 1 : 0);
            return true;
        } else if (i == 3) {
            String str = sessionProvider.applicationId;
            parcel2.writeNoException();
            parcel2.writeString(str);
            return true;
        } else if (i != 4) {
            return false;
        } else {
            parcel2.writeNoException();
            parcel2.writeInt(12451000);
            return true;
        }
    }
}
