/*
 * Declares a mapping from one X509Certificate to another.
 */
package app.security.cert;

import java.security.cert.X509Certificate;

public interface CertificateMapper {

    X509Certificate apply(final X509Certificate source);
}
