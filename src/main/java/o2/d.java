package o2;

/**
 * The shared instance slot type held by VpnProxyUtils.instance.
 */
public class d {
}
