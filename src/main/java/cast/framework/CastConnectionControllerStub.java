/*
 * Handles incoming connection-control calls by numeric code and turns them into writes on the
 * session's client, which the SessionContext subclass holds. Code 1 reads two strings and sends a
 * JoinCall. Code 2 reads an application id and LaunchOptions and sends a LaunchCall. Code 3 reads
 * a session id and sends a StopCall. Code 4 passes an int to AnalyticsSession.handleStatus, and
 * code 5 replies with the fixed integer 12451000. For codes 1 to 3, nothing is sent when the
 * session has no client, yet the reply still reports success.
 */
package cast.framework;

import android.os.Parcel;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.internal.cast.m_2;
import com.google.android.gms.internal.cast.n_2;

import calls.StopCall;
import castapi.CastClient;
import castapi.JoinCall;
import launching.LaunchCall;

public abstract class CastConnectionControllerStub extends m_2 {
    public CastConnectionControllerStub() {
        super("com.google.android.gms.cast.framework.ICastConnectionController");
    }

    @Override
    public final boolean d1(int code, Parcel parcel, Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        if (code != 5) {
                            return false;
                        }
                        reply.writeNoException();
                        reply.writeInt(12451000);
                        return true;
                    }
                    // Each branch reads its arguments in the order the caller wrote them and calls
                    // n_2.b on the parcel before acting. Reading in any other order would misread
                    // the parcel.
                    int readInt = parcel.readInt();
                    n_2.b(parcel);
                    AnalyticsSession.handleStatus(((SessionContext) this).session, readInt);
                } else {
                    String sessionId = parcel.readString();
                    n_2.b(parcel);
                    final SessionContext sessionContext = (SessionContext) this;
                    com.google.android.gms.common.api.d_2 client = sessionContext.session.client;
                    // Stop requests always use mode 1 here.
                    final int mode = 1;
                    if (client != null) {
                        com.google.android.gms.common.api.internal.r.a_2 builder = new com.google.android.gms.common.api.internal.r.a_2<>();
                        builder.a = new StopCall(mode, sessionId, client);
                        // Each builder gets its own fixed number in field d: 8409 for stop, 8406
                        // for launch and 8407 for join.
                        builder.d = 8409;
                        client.doWrite(builder.a());
                    }
                }
            } else {
                String applicationId = parcel.readString();
                LaunchOptions launchOptions = (LaunchOptions) n_2.a(parcel, LaunchOptions.CREATOR);
                n_2.b(parcel);
                final SessionContext sessionContext2 = (SessionContext) this;
                com.google.android.gms.common.api.d_2 client2 = sessionContext2.session.client;
                if (client2 != null) {
                    com.google.android.gms.common.api.internal.r.a_2 builder2 = new com.google.android.gms.common.api.internal.r.a_2<>();
                    builder2.a = new LaunchCall(client2, applicationId, launchOptions);
                    builder2.d = 8406;
                    // Only launch and join attach a completion listener, which is given the
                    // SessionContext. The outcome of a stop is not observed in this class.
                    client2.doWrite(builder2.a()).addOnCompleteListener(new LaunchCompleteListener(sessionContext2));
                }
            }
        } else {
            String first = parcel.readString();
            String second = parcel.readString();
            n_2.b(parcel);
            final SessionContext sessionContext3 = (SessionContext) this;
            CastClient client3 = sessionContext3.session.client;
            if (client3 != null) {
                com.google.android.gms.common.api.internal.r.a_2 builder3 = new com.google.android.gms.common.api.internal.r.a_2<>();
                builder3.a = new JoinCall(client3, first, second);
                builder3.d = 8407;
                client3.doWrite(builder3.a()).addOnCompleteListener(new JoinCompleteListener(sessionContext3));
            }
        }
        // Codes 1 to 4 all end here with an empty success reply, whether or not a call was
        // actually sent.
        reply.writeNoException();
        return true;
    }
}
