/*
 * Supplies the current user agent string; UserAgentProvider implements it.
 */
package app.useragent;

public interface UserAgentSource {
    public String getUserAgent();
}
