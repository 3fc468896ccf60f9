package messaging;

/** The binary messenger as VpnHelper names it, a BinaryMessenger. */
public interface Messenger extends BinaryMessenger {
}
