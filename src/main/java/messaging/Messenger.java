package messaging;

/** The binary messenger under its readable name: messaging.BinaryMessenger. */
public interface Messenger extends messaging.BinaryMessenger {
}
