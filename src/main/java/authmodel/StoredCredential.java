/*
 * Immutable triple of provider, token and secret, kept per key in UserHost's static credentials
 * map.
 */
package authmodel;

public record StoredCredential(String provider, String token, String secret) {
}
