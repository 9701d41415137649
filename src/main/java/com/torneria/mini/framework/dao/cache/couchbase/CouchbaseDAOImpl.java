/*
 * Builds one spymemcached client in the constructor from the server URIs, with the binary
 * protocol, a 2500 ms operation timeout, daemon threads and SASL credentials when a password is
 * given. Bad arguments throw IllegalArgumentException before any connection is opened. get and
 * getBulk return the client's answers directly, while set and delete turn the client's futures
 * into booleans through result. destroy shuts down the one shared client.
 */
package com.torneria.mini.framework.dao.cache.couchbase;

import com.torneria.mini.framework.dao.cache.CacheStoreDAO;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import net.spy.memcached.ConnectionFactoryBuilder;
import net.spy.memcached.MemcachedClient;
import net.spy.memcached.auth.AuthDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cache store on a Couchbase bucket, spoken to over the memcached protocol (spymemcached).
 */
public class CouchbaseDAOImpl implements CacheStoreDAO<Object> {

    private static final Logger logger = LoggerFactory.getLogger(CouchbaseDAOImpl.class);

    /**
     * Shared message for a null or empty key: get and getBulk throw with it, while set and delete
     * only log it and return false.
     */
    private static final String ILLEGAL_KEY_ERROR = "Key is null or empty";

    /**
     * Used when a server URI has no port, which URI.getPort() reports as -1.
     */
    private static final int DEFAULT_PORT = 11211;

    private final String bucketName;

    private final MemcachedClient client;

    /**
     * @param bucketName the bucket (also the SASL user when a password is given)
     * @param password the bucket password, empty for none
     * @param urls the servers, as URIs such as http://host:port (port 11211 when absent)
     */
    public CouchbaseDAOImpl(String bucketName, String password, List<String> urls) {
        if (bucketName == null || bucketName.isEmpty()) {
            throw new IllegalArgumentException("Bucket name is null or empty");
        }
        if (urls == null || urls.isEmpty()) {
            throw new IllegalArgumentException("Server url list is null or empty");
        }
        // Every URL is parsed first, so a malformed one fails before any address or connection is
        // built.
        List<URI> uris = new ArrayList<URI>();
        for (String url : urls) {
            try {
                uris.add(new URI(url));
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException("Bad server url: " + url, e);
            }
        }
        List<InetSocketAddress> addresses = new ArrayList<InetSocketAddress>();
        for (URI uri : uris) {
            addresses.add(new InetSocketAddress(uri.getHost(), uri.getPort() == -1 ? DEFAULT_PORT : uri.getPort()));
        }
        ConnectionFactoryBuilder builder = new ConnectionFactoryBuilder()
                .setProtocol(ConnectionFactoryBuilder.Protocol.BINARY).setOpTimeout(2500).setDaemon(true);
        // Without a password no authentication is set, so the bucket name is used as the SASL user
        // only when a password exists.
        if (password != null && !password.isEmpty()) {
            builder.setAuthDescriptor(AuthDescriptor.typical(bucketName, password));
        }
        try {
            // An IOException from opening the connection is rethrown unchecked as
            // IllegalArgumentException.
            client = new MemcachedClient(builder.build(), addresses);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot connect to " + urls, e);
        }
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }

    @Override
    public Object get(String key) {
        if (key == null || key.isEmpty()) {
            logger.error("get: " + ILLEGAL_KEY_ERROR);
            throw new IllegalArgumentException(ILLEGAL_KEY_ERROR);
        }
        return client.get(key);
    }

    @Override
    public Map<String, Object> getBulk(Collection<String> keys) {
        // An empty collection is rejected like a bad key; the keys inside it are not checked.
        if (keys == null || keys.isEmpty()) {
            logger.error("getBulk: " + ILLEGAL_KEY_ERROR);
            throw new IllegalArgumentException(ILLEGAL_KEY_ERROR);
        }
        return client.getBulk(keys);
    }

    @Override
    public boolean set(String key, int expiration, Object value, boolean waitTillComplete) {
        if (key == null || key.isEmpty()) {
            logger.warn("set: " + ILLEGAL_KEY_ERROR);
            return false;
        }
        Future<Boolean> done = client.set(key, expiration, value);
        // When waitTillComplete is false, true only means the write was queued; when it is true,
        // the call blocks on the future and reports the server's answer.
        return !waitTillComplete || result(done);
    }

    @Override
    public boolean delete(String key) {
        if (key == null || key.isEmpty()) {
            logger.warn("delete: " + ILLEGAL_KEY_ERROR);
            return false;
        }
        // Unlike set, delete always waits for the outcome.
        return result(client.delete(key));
    }

    @Override
    public void destroy() {
        client.shutdown();
    }

    /**
     * Blocks until the future completes. An interrupt or an operation failure is reported as
     * false, and a failure is logged with its message.
     */
    private static boolean result(Future<Boolean> future) {
        try {
            return future.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up the stack still sees the
            // interruption.
            Thread.currentThread().interrupt();
            return false;
        } catch (ExecutionException e) {
            logger.error(e.getMessage());
            return false;
        }
    }
}
