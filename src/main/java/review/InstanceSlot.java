package review;

/**
 * The shared instance slot type held by VpnProxyUtils.instance.
 */
public class InstanceSlot {
}
