/*
 * Handles session-lifecycle events by numeric code and forwards them to the SessionListener held
 * by the SessionListenerWrapper subclass. Codes 2 to 10 each read a session binder, turn it into a
 * Wrapped and unwrap it with ValueWrapper.extract. The matching listener method runs only when the
 * session is an instance of wrapper.type and a listener is set. Otherwise the event is dropped,
 * but it is still acknowledged. Code 1 returns the listener wrapped, code 11 replies with the
 * fixed integer 12451000, and any other code returns false.
 */
package cast.framework;

import android.os.Parcel;

import com.google.android.gms.internal.cast.m_2;
import com.google.android.gms.internal.cast.n_2;

import wrapping.ValueWrapper;
import wrapping.Wrapped;

public abstract class SessionManagerListenerStub extends m_2 {
    public SessionManagerListenerStub() {
        super("com.google.android.gms.cast.framework.ISessionManagerListener");
    }

    @Override
    public final boolean d1(int code, Parcel parcel, Parcel reply) {
        // Starts as true and is cleared only in case 8 when that case's int argument is 0. No
        // other case reads it.
        boolean resumed = true;
        if (code != 1) {
            switch (code) {
                case 2: {
                    // The session arrives as a strong binder. Wrapped.Binding.fromBinder gives a
                    // Wrapped view of it, from which ValueWrapper.extract then recovers the
                    // Session.
                    Wrapped wrapped = Wrapped.Binding.fromBinder(parcel.readStrongBinder());
                    n_2.b(parcel);
                    SessionListenerWrapper wrapper = (SessionListenerWrapper) this;
                    Session session = (Session) ValueWrapper.extract(wrapped);
                    Class type = wrapper.type;
                    SessionListener listener;
                    // The type check keeps a listener registered for one Session subclass from
                    // seeing sessions of another. For example, if type is a subclass and a plain
                    // Session arrives, isInstance is false and onSessionStarting is skipped. The
                    // listener field is read once into a local, so the null check and the call use
                    // the same value.
                    if (type.isInstance(session) && (listener = wrapper.listener) != null) {
                        listener.onSessionStarting((Session) type.cast(session));
                        break;
                    }
                    break;
                }
                case 3: {
                    Wrapped wrapped = Wrapped.Binding.fromBinder(parcel.readStrongBinder());
                    // The string follows the session binder in the parcel and is passed to
                    // onSessionStarted unchanged.
                    String readString = parcel.readString();
                    n_2.b(parcel);
                    SessionListenerWrapper wrapper = (SessionListenerWrapper) this;
                    Session session = (Session) ValueWrapper.extract(wrapped);
                    Class type = wrapper.type;
                    SessionListener listener;
                    if (type.isInstance(session) && (listener = wrapper.listener) != null) {
                        listener.onSessionStarted((Session) type.cast(session), readString);
                        break;
                    }
                    break;
                }
                case 4: {
                    Wrapped wrapped = Wrapped.Binding.fromBinder(parcel.readStrongBinder());
                    // The int follows the binder and goes straight to onSessionStartFailed. Cases
                    // 6, 9 and 10 read their int the same way.
                    int readInt = parcel.readInt();
                    n_2.b(parcel);
                    SessionListenerWrapper wrapper = (SessionListenerWrapper) this;
                    Session session = (Session) ValueWrapper.extract(wrapped);
                    Class type = wrapper.type;
                    SessionListener listener;
                    if (type.isInstance(session) && (listener = wrapper.listener) != null) {
                        listener.onSessionStartFailed((Session) type.cast(session), readInt);
                        break;
                    }
                    break;
                }
                case 5: {
                    // Like case 2, only the session binder is read before n_2.b.
                    Wrapped wrapped = Wrapped.Binding.fromBinder(parcel.readStrongBinder());
                    n_2.b(parcel);
                    SessionListenerWrapper wrapper = (SessionListenerWrapper) this;
                    Session session = (Session) ValueWrapper.extract(wrapped);
                    Class type = wrapper.type;
                    SessionListener listener;
                    if (type.isInstance(session) && (listener = wrapper.listener) != null) {
                        listener.onSessionEnding((Session) type.cast(session));
                        break;
                    }
                    break;
                }
                case 6: {
                    Wrapped wrapped = Wrapped.Binding.fromBinder(parcel.readStrongBinder());
                    int readInt = parcel.readInt();
                    n_2.b(parcel);
                    SessionListenerWrapper wrapper = (SessionListenerWrapper) this;
                    Session session = (Session) ValueWrapper.extract(wrapped);
                    Class type = wrapper.type;
                    SessionListener listener;
                    if (type.isInstance(session) && (listener = wrapper.listener) != null) {
                        listener.onSessionEndFailed((Session) type.cast(session), readInt);
                        break;
                    }
                    break;
                }
                case 7: {
                    Wrapped wrapped = Wrapped.Binding.fromBinder(parcel.readStrongBinder());
                    // The new id string is read after the binder, the same way case 3 reads its
                    // string.
                    String readString = parcel.readString();
                    n_2.b(parcel);
                    SessionListenerWrapper wrapper = (SessionListenerWrapper) this;
                    Session session = (Session) ValueWrapper.extract(wrapped);
                    Class type = wrapper.type;
                    SessionListener listener;
                    if (type.isInstance(session) && (listener = wrapper.listener) != null) {
                        listener.onSessionIdChanged((Session) type.cast(session), readString);
                        break;
                    }
                    break;
                }
                case 8: {
                    Wrapped wrapped = Wrapped.Binding.fromBinder(parcel.readStrongBinder());
                    int flag = n_2.a;
                    // Any nonzero int counts as true and only 0 gives false. For example, reading
                    // 1 or 2 leaves resumed true, while reading 0 passes false to
                    // onSessionResumed.
                    if (parcel.readInt() == 0) {
                        resumed = false;
                    }
                    n_2.b(parcel);
                    SessionListenerWrapper wrapper = (SessionListenerWrapper) this;
                    Session session = (Session) ValueWrapper.extract(wrapped);
                    Class type = wrapper.type;
                    SessionListener listener;
                    if (type.isInstance(session) && (listener = wrapper.listener) != null) {
                        listener.onSessionResumed((Session) type.cast(session), resumed);
                        break;
                    }
                    break;
                }
                case 9: {
                    Wrapped wrapped = Wrapped.Binding.fromBinder(parcel.readStrongBinder());
                    int readInt = parcel.readInt();
                    n_2.b(parcel);
                    SessionListenerWrapper wrapper = (SessionListenerWrapper) this;
                    Session session = (Session) ValueWrapper.extract(wrapped);
                    Class type = wrapper.type;
                    SessionListener listener;
                    if (type.isInstance(session) && (listener = wrapper.listener) != null) {
                        listener.onSessionResumeFailed((Session) type.cast(session), readInt);
                        break;
                    }
                    break;
                }
                case 10: {
                    Wrapped wrapped = Wrapped.Binding.fromBinder(parcel.readStrongBinder());
                    int readInt = parcel.readInt();
                    n_2.b(parcel);
                    SessionListenerWrapper wrapper = (SessionListenerWrapper) this;
                    Session session = (Session) ValueWrapper.extract(wrapped);
                    Class type = wrapper.type;
                    SessionListener listener;
                    if (type.isInstance(session) && (listener = wrapper.listener) != null) {
                        listener.onSessionSuspended((Session) type.cast(session), readInt);
                        break;
                    }
                    break;
                }
                // This case writes its own reply and returns at once, so it never reaches the
                // shared reply at the end.
                case 11:
                    reply.writeNoException();
                    reply.writeInt(12451000);
                    return true;
                // Unknown codes return false without writing anything to the reply.
                default:
                    return false;
            }
        } else {
            // The listener, not the wrapper object, is what gets wrapped and written to the reply.
            SessionListenerWrapper wrapper = (SessionListenerWrapper) this;
            ValueWrapper valueWrapper = new ValueWrapper<>(wrapper.listener);
            reply.writeNoException();
            n_2.e(reply, valueWrapper);
            return true;
        }
        // Cases 2 to 10 break to here whether or not the listener ran, and reply with an empty
        // success.
        reply.writeNoException();
        return true;
    }
}
