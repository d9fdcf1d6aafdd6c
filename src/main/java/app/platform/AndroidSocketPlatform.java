package app.platform;

import android.os.Build;
import android.security.NetworkSecurityPolicy;

import collect.ArrayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import nb.h_2;
import nb.m_2;

import sockets.Api29SocketAdapter;
import sockets.BouncyCastleProviderAdapter;
import sockets.ConscryptProviderAdapter;
import sockets.GmsProviderSocketAdapter;
import sockets.LazySocketAdapter;
import sockets.PlatformCertChainCleaner;
import sockets.TlsSocketAdapter;

import tls.CertChainCleaner;

/**
 * Socket platform for Android API 29 and above that hands TLS work to the first adapter matching
 * each socket.
 */
public final class AndroidSocketPlatform extends SocketPlatform {
    public final List<TlsSocketAdapter> protocolProviders;
    /**
     * True only on Android with SDK_INT 29 or higher; evaluated once when the class loads.
     */
    public static final boolean SUPPORTED = SocketPlatform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29;
    public static final Factory FACTORY = new Factory(null);

    public static final class Factory {
        public Factory() {
        }

        /**
         * Returns null rather than an instance when the device is below API 29, so callers must
         * try another platform.
         */
        public final SocketPlatform create() {
            if (isSupported()) {
                return new AndroidSocketPlatform();
            }
            return null;
        }

        public final boolean isSupported() {
            return AndroidSocketPlatform.checkSupported();
        }

        /**
         * The marker argument is ignored; this only delegates to the no-argument constructor.
         */
        public Factory(h_2 defaultConstructorMarker) {
            this();
        }
    }

    public AndroidSocketPlatform() {
        // Order sets priority: the API 29 adapter first, then the GMS, Conscrypt and BouncyCastle
        // providers. listOfNotNull drops the API 29 entry when buildIfSupported yields null.
        Iterable adapters = ArrayUtils.listOfNotNull(new TlsSocketAdapter[]{Api29SocketAdapter.Companion.buildIfSupported(),
                new LazySocketAdapter(GmsProviderSocketAdapter.Companion.getProviderFactory()),
                new LazySocketAdapter(ConscryptProviderAdapter.Companion.getFactory()),
                new LazySocketAdapter(BouncyCastleProviderAdapter.Companion.getFactory())});
        // Unsupported adapters are filtered out once here, so the provider list is fixed for the
        // life of this platform.
        List<TlsSocketAdapter> arrayList = new ArrayList<>();
        for (Object next : adapters) {
            if (((TlsSocketAdapter) next).isSupported()) {
                arrayList.add((TlsSocketAdapter) next);
            }
        }
        this.protocolProviders = arrayList;
    }

    public static final boolean checkSupported() {
        return SUPPORTED;
    }

    @Override
    public CertChainCleaner buildChainCleaner(X509TrustManager x509TrustManager) {
        m_2.e(x509TrustManager, "trustManager");
        // Falls back to the base class cleaner when the platform one cannot be built for this
        // trust manager.
        PlatformCertChainCleaner cleaner = PlatformCertChainCleaner.Companion.buildIfSupported(x509TrustManager);
        return cleaner != null ? cleaner : super.buildChainCleaner(x509TrustManager);
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
        m_2.e(sslSocket, "sslSocket");
        m_2.e(protocols, "protocols");
        // Picks the first adapter, in priority order, that claims this socket.
        Iterator<TlsSocketAdapter> it = this.protocolProviders.iterator();
        TlsSocketAdapter choiceProvider;
        while (true) {
            if (it.hasNext()) {
                TlsSocketAdapter candidate = it.next();
                if (candidate.matchesSocket(sslSocket)) {
                    choiceProvider = candidate;
                    break;
                }
            } else {
                choiceProvider = null;
                break;
            }
        }
        // With no matching adapter the socket is left unconfigured and no error is raised.
        if (choiceProvider != null) {
            choiceProvider.configureTlsExtensions(sslSocket, hostname, protocols);
        }
    }

    @Override
    public String selectProtocol(SSLSocket sslSocket) {
        TlsSocketAdapter obj;
        m_2.e(sslSocket, "sslSocket");
        // Uses the same first-match rule as configureTlsExtensions, so the adapter that configured
        // a socket is the one asked for its protocol.
        Iterator<TlsSocketAdapter> it = this.protocolProviders.iterator();
        while (true) {
            if (it.hasNext()) {
                TlsSocketAdapter next = it.next();
                if (next.matchesSocket(sslSocket)) {
                    obj = next;
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        if (obj != null) {
            return obj.getSelectedProtocol(sslSocket);
        }
        // Null when no adapter matches this socket.
        return null;
    }

    @Override
    public boolean isCleartextTrafficPermitted(String hostname) {
        m_2.e(hostname, "hostname");
        // Answer is per host, following the app's network security policy.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
